/*
 * Plays one video from the mirror device's HTTP server and lets the user delete it there or save a
 * copy locally. The server path arrives in the "path" intent extra and is appended to
 * MirrorConfig.baseUrl both for playback and for download. Delete and save both require Wi-Fi;
 * without it they show the reconnect dialog. Download callbacks are relayed through
 * messageHandler, which runs on the main looper and turns message codes 3, 4, 5 and 7 into toasts
 * and loading text. A successful delete posts a FileOperationEvent carrying the position and
 * mirrorType extras, then closes the screen.
 */
package com.zaldalor.livelibrary.mirror;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.utils.PlateValidator;
import com.zaldalor.commonlibrary.utils.ToastUtils;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.imagelibrary.upload.ImageManager;
import com.zaldalor.livelibrary.R;
import com.zaldalor.livelibrary.R2;
import com.zaldalor.livelibrary.api.MirrorApiService;
import com.zaldalor.livelibrary.download.DownloadManager2;
import com.zaldalor.livelibrary.download.DownloadTask;
import com.zaldalor.livelibrary.download.StoragePaths;
import com.zaldalor.livelibrary.manager.ActivityRegistry;
import com.zaldalor.livelibrary.manager.DeviceImeiFetcher;
import com.zaldalor.livelibrary.mirror.config.MirrorConfig;
import com.zaldalor.livelibrary.mirror.event.FileOperationEvent;
import com.zaldalor.livelibrary.mirror.listener.PlayerCallback;
import com.zaldalor.livelibrary.mirror.listener.PlayerCallbackAdapter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Collections;

import org.json.JSONArray;

public class MirrorVideoPlayActivity extends BaseMvpActivity implements DeviceImeiFetcher.ConnectionCallback {

    @BindView(R2.id.vp_file_video)
    StandardGSYVideoPlayer mVpFileVideo;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.iv_video)
    ImageView mIvVideo;

    private String videoPath;
    /**
     * Taken unchanged from the intent and sent back in FileOperationEvent after a successful
     * delete.
     */
    private int position;
    private int mirrorType; //后视镜类型
    private Context context;
    private DeviceImeiFetcher mirrorConnector;
    /**
     * Starts true and is kept in step by onPause and onResume, so onResult only shows the
     * reconnect dialog while the screen is in the foreground.
     */
    private boolean resumed = true;
    /**
     * Written in onDownloadFinish just before message 3 is sent, so the success toast shows the
     * path of the file that was just saved.
     */
    private String savedPath; //保存路径

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.mirror_video_play_activity;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        context = this;
    }

    @Override
    protected void initData() {
        // The registry and the download manager are set up before the path check, so both happen
        // even when no video path was passed.
        ActivityRegistry.getInstance().addActivity(this);
        DownloadManager2.init(); //初始化下载管理器
        videoPath = getIntent().getStringExtra("path");
        position = getIntent().getIntExtra("position", 0);
        mirrorType = getIntent().getIntExtra("mirrorType", 0);
        mTvTitle.setText("视频");
        // With an empty path, neither the player nor mirrorConnector is created, which is why
        // onDestroy checks mirrorConnector for null.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        setupPlayer(MirrorConfig.baseUrl + videoPath);
        mirrorConnector = new DeviceImeiFetcher(context, this);
    }

    @Override
    public void onFinished() {
        dismissLoadingDialog();
    }

    @Override
    public void onResult(int state) {
        Logger.t("nanTag").d("state --->" + state);
          // State 1 takes the same route as a lost connection: the loading dialog is closed and,
          // if the screen is in the foreground, the reconnect prompt is shown; other states are
          // only logged.
          if (state == 1){
              dismissLoadingDialog();
              if(resumed){
                 showReconnectDialog();
              }
          }
    }

    public void showReconnectDialog() {
        new AlertDialog.Builder(context).setTitle("提示").
                setMessage("后视镜已断开连接，请重新连接").
                setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Opens the Wi-Fi chooser for a result with request code 1002, and passes
                // isSetResult so that screen can report back to onActivityResult.
                ARouter.getInstance()
                        .build("/live/MirrorChooseWifiActivity")
                        .withBoolean("isSetResult", true)
                        .navigation(MirrorVideoPlayActivity.this,1002);
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent intent){
        super.onActivityResult(requestCode,resultCode,intent);
        // Results that are not RESULT_OK, including a cancelled Wi-Fi choice, stop here.
        if(resultCode != RESULT_OK){
            return;
        }
    }



    private void setupPlayer(String url) {
        mVpFileVideo.setUp(url, false, "");
        mVpFileVideo.setRotateViewAuto(true);
        mVpFileVideo.setLockLand(true);
        mVpFileVideo.setPlayTag("nanTag");
        mVpFileVideo.setShowFullAnimation(false);
        mVpFileVideo.setNeedLockFull(true);

        // The player's own fullscreen button is replaced so a tap goes straight into window
        // fullscreen for this activity.
        mVpFileVideo.getFullscreenButton().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //直接横屏
                        mVpFileVideo.startWindowFullscreen(MirrorVideoPlayActivity.this, false, true);
                    }
                });
        mVpFileVideo.setStandardVideoAllCallBack(new PlayerCallbackAdapter(new PlayerCallback() {
            @Override
            public void startThumb(String s, Object... objects) {
                // startThumb and autoComplete both hide mIvVideo; prepared leaves it as it is.
                mIvVideo.setVisibility(View.GONE);
            }

            @Override
            public void autoComplete(String s, Object... objects) {
                mIvVideo.setVisibility(View.GONE);
            }

            @Override
            public void prepared(String s, Object... objects) {

            }
        }));
    }


    @OnClick({R2.id.iv_back, R2.id.tv_delete, R2.id.tv_save})
    public void backOnClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_delete) {
            // Delete and save both act on the mirror's server, so each is blocked without Wi-Fi
            // and the user is sent to reconnect instead.
            if (!PlateValidator.isWifiConnected(context)) {
                showReconnectDialog();
                return;
            }
            // The server takes a JSON array of paths, so one path is wrapped in an array: a
            // videoPath of a.mp4 is sent as ["a.mp4"].
            deleteVideo(new JSONArray(Collections.singletonList(videoPath)).toString());
        } else if (view.getId() == R.id.tv_save) {
            if (!PlateValidator.isWifiConnected(context)) {
                showReconnectDialog();
                return;
            }
            downloadFile(videoPath);
        }
    }

    private void downloadFile(String url) {
        Logger.t("nanTag").d("downloadFile --->" + MirrorConfig.baseUrl + url);
        // Downloads go into a mirror folder under StoragePaths.basePath; the source is the same
        // base URL plus path used for playback.
        String saveDir = StoragePaths.basePath + "/mirror";
        DownloadTask downloadTask = new DownloadTask(MirrorConfig.baseUrl + url, downloadListener, MirrorConfig.baseUrl + url, saveDir);
        DownloadManager2.getInstance().addTask(downloadTask);

    }

    /** 根据路径删除文件 */
    public void deleteVideo(String filePath) {
        // The loading dialog is dismissed in onComplete.
        showLoadingDialog("删除中...");
        HttpManager.Companion.newBuilder()
                .baseUrl(MirrorConfig.baseUrl)
                .setTimeOut(30L)
                .buildApiService(MirrorApiService.class)
                .deleteFiles(filePath)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> data) {
                        // A result code of 0 means success; any other code keeps the screen open
                        // and only shows the failure toast.
                        if (data.getResultCode() == 0){
                            ToastUtils.show(context,"删除成功");
                            // The event lets other screens drop the deleted item by its list
                            // position and mirror type before this screen closes.
                            EventBusUtils.postEvent(new FileOperationEvent(position, mirrorType));
                            finish();
                        }else{
                            ToastUtils.show(context,"删除失败");
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoadingDialog();
                    }
                });
    }



    /**
     * Progress, start and finish are all passed to messageHandler instead of touching views here,
     * because the handler runs on the main looper whichever thread the download manager calls
     * from.
     */
    private DownloadManager2.DownloadListener2 downloadListener = new DownloadManager2.DownloadListener2() {
        @Override
        public void onDownloadStart(DownloadTask downloadTask) {
            Logger.t("nanTag").d("onDownloadStart()");
            Logger.t("nanTag").d(Thread.currentThread().getName());
            messageHandler.sendEmptyMessage(5);
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.t("nanTag").d("开始下载");
                }
            });
        }

        @Override
        public void onDownloadFinish(DownloadTask downloadTask, final boolean success,final  String path) {
            Logger.t("nanTag").d("下载完成" + success);
            messageHandler.post(new Runnable() { //运行在主线程
                @Override
                public void run() {
                    // Success is accepted only when the file really exists at a non-empty path;
                    // otherwise message 4 shows the failure toast.
                    if (success && !TextUtils.isEmpty(path) && new File(path).exists()) {
                        savedPath = path;
                        messageHandler.sendEmptyMessage(3);
                        File file = new File(path);
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("title", file.getName());
                        contentValues.put(MediaStore.Files.FileColumns.DATA,file.getAbsolutePath());
                        contentValues.put(MediaStore.Files.FileColumns.DISPLAY_NAME, file.getName());
                        contentValues.put(MediaStore.Files.FileColumns.MIME_TYPE, "video/mp4");
                        // The file is registered in the video MediaStore table as video/mp4 with
                        // its absolute path, so the system gallery can list it; a null Uri is not
                        // treated as an error.
                        Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                        if(uri != null){
                            Logger.t("nanTag").d("insert:" + uri);
                        }
                        //刷新
                        MediaScannerConnection.scanFile(context,new String[]{path},null,null);
                        ImageManager.Companion.getInstance().addToGallery(context, file);

                    } else {
                        messageHandler.sendEmptyMessage(4);
                    }
                }

            });
        }

        @Override
        public void onDownloadProgress(DownloadTask downloadTask, int progress) {
           messageHandler.obtainMessage(7, progress, 0);
            // The progress percentage travels in arg1 under code 7; for example, progress 42 shows
            // "正在保存 42%".
            Message message = Message.obtain();
            message.what = 7;
            message.arg1 = progress;
            messageHandler.sendMessage(message);
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });

        }
    };

    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Codes 3 and 4 end a save and close the loading dialog, code 5 opens it, and code 7
            // updates its text; other codes are ignored.
            switch (msg.what) {
                case 3: //保存成功
                    ToastUtils.show(context, "保存成功，"+"保存地址：" + savedPath);
                    dismissLoadingDialog();
                    break;
                case 4: //保存失败
                    ToastUtils.show(context, "保存失败");
                    dismissLoadingDialog();
                    break;
                case 5: //开始下载
                    showLoading("开始保存");
                    break;
                case 7:
                    int progress = msg.arg1;
                    showLoading("正在保存 "+progress+"%");
                    break;
            }
        }
    };


    @Override
    protected void onPause() {
        GSYVideoManager.onPause();
        // Pausing playback with the activity keeps it from playing in the background, and clearing
        // resumed stops reconnect dialogs from popping up while the screen is hidden.
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        GSYVideoManager.onResume();
        resumed = true;
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releasing all players before super.onDestroy stops playback tied to this activity; the
        // connector is released only if initData created one.
        GSYVideoPlayer.releaseAllVideos();
        super.onDestroy();
        if(mirrorConnector != null){
            mirrorConnector.release();
        }
    }
}
