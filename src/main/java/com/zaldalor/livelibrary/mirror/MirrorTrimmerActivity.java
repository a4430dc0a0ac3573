/*
 * Screen that loads a recording into a trimmer capped at 20 seconds, then downloads the trimmed
 * clip and hands it on. The recording path and creation time come from intent extras. A path
 * ending in ".mp4" goes straight to the trimmer view. Any other path is first sent to a remote
 * conversion API on MirrorConfig.baseUrl, and the path it returns is loaded instead. When trimming
 * reports a result path, the clip is downloaded from the same base URL into a folder chosen by
 * LiveConstant's intent type, registered with the media store, and routed to a submit screen for
 * that type. Download callbacks drive the UI through a main-looper Handler using message codes 3,
 * 4, 5 and 7, while the connection callback can prompt a reconnect that reloads the video on
 * return.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.zaldalor.basemodule.util.LiveConstant;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.util.ToastUtils;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.zaldalor.livelibrary.R;
import com.zaldalor.livelibrary.api.MirrorApiService;
import com.zaldalor.livelibrary.download.DownloadManager2;
import com.zaldalor.livelibrary.download.DownloadTask;
import com.zaldalor.livelibrary.download.StoragePaths;
import com.zaldalor.livelibrary.manager.ActivityRegistry;
import com.zaldalor.livelibrary.manager.DeviceImeiFetcher;
import com.zaldalor.livelibrary.mirror.config.MirrorConfig;
import com.zaldalor.livelibrary.mirror.trimmer.trimvideosection.MirrorVideoTrimmerView;
import com.zaldalor.livelibrary.mirror.trimmer.trimvideosection.OnTrimVideoListener;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class MirrorTrimmerActivity extends BaseMvpActivity implements DeviceImeiFetcher.ConnectionCallback, OnTrimVideoListener {

    private static final String TAG = "MirrorTrimmerActivity";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ms_ll_empty_root)
    MultiStateLinearLayout mMultiStateLinearLayout;
    @BindView(R.id.trimmer_view)
    MirrorVideoTrimmerView mVideoTrimmerView;

    /**
     * Set to this activity in initView; used for dialogs, toasts and the content resolver.
     */
    private Context context;
    /**
     * Raw path from the "path" extra; loadVideo re-reads it on every retry, and it is always
     * passed to the trimmer view alongside the resolved path.
     */
    private String sourcePath;
    private String createTime;
    /**
     * Created at the end of initData and released in onDestroy; its state changes arrive through
     * onResult.
     */
    private DeviceImeiFetcher trimManager;
    /**
     * True between onResume and onPause, so the reconnect dialog is only shown while the screen is
     * in front; it starts true, so a callback before the first onResume also shows it.
     */
    private boolean resumed = true;
    /**
     * Written by onDownloadFinish before it posts to the handler, and read by message 3 when
     * routing to the submit screen.
     */
    private String localFilePath;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.mirror_video_trim_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        context = this;

        mTvTitle.setText("详情");
    }

    @Override
    protected void initData() {
        // Registering here lets finishAll in message 3 close this screen together with the others
        // on the stack.
        ActivityRegistry.getInstance().addActivity(this);

        // The download manager must be initialised before downloadFile adds a task to it.
        DownloadManager2.init();

        if (getIntent() != null) {
            sourcePath = getIntent().getStringExtra("path");
            createTime = getIntent().getStringExtra("createTime");
        }

        // Only logs; a missing createTime alone does not stop the screen, and null is then passed
        // on to the trimmer and the submit screens.
        if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(createTime)) {
            Logger.t(TAG).d("mSourcePath is null-->" + sourcePath);
            Logger.t(TAG).d("mCreateTime is null-->" + createTime);
        }

        // Without a source path there is nothing to load, so the screen closes before trimManager
        // is created, which is why onDestroy null-checks it.
        if (TextUtils.isEmpty(sourcePath)) {
            finish();
            return;
        }

        Logger.t(TAG).d("mSourcePath ---->" + sourcePath);

        Logger.t(TAG).d("S_BASE_IP --->" + MirrorConfig.baseUrl);

        // The loading state stays up until the trimmer's success switches to content, or an error
        // path replaces it with a retry view.
        mMultiStateLinearLayout.showLoading(context.getResources().getString(R.string.video_loading));

        loadVideo();

        trimManager = new DeviceImeiFetcher(context, this);
    }

//    处理流程
//    1.得到视频片段
//    2.视频裁剪(压缩)
//    3.得到裁剪后视频保存地址
//    4.下载并保存视频文件到本地
//    5.根据不同的来源类型 传递视频地址给不同的路由activity


    private void loadVideo() {
        // Also the single retry entry point from every error view and from onActivityResult; for
        // example "clip.avi" is converted first on each retry, while "clip.mp4" goes straight to
        // setupTrimmer.
        if (sourcePath.endsWith(".mp4")) {
            setupTrimmer(sourcePath);
        } else {
            convertVideo(sourcePath);
        }
    }

    @Override
    public void onResult(int state) {
        Logger.t(TAG).d("state --->" + state);
        // Only state 1 acts; every other value is just logged.
        if (state == 1) {
            if (resumed) {
                showReconnectDialog();
            }
        }
    }

    public void showReconnectDialog() {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("后视镜已断开连接，请重新连接")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Request code 1001 together with isSetResult lets onActivityResult
                        // recognise the return from the Wi-Fi chooser and reload.
                        ARouter.getInstance().build("/live/MirrorChooseWifiActivity")
                                .withBoolean("isSetResult", true)
                                .navigation(MirrorTrimmerActivity.this, 1001);
                    }
                }).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves the current loading or error view untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            // Reloads only when the content view is not showing, i.e. the earlier load failed or
            // never finished, so an already loaded trimmer is not reset.
            if (requestCode == 1001 && !mMultiStateLinearLayout.isContent()) {
                loadVideo();
            }
        } catch (Exception e) {
            Logger.t(TAG).d("e --->" + e.toString());
        }
    }

    private void convertVideo(String path) {
        // Conversion request with a 30 timeout; bindToLifecycle ties the call to this activity's
        // lifecycle, and the IO scheduler transformer handles threading.
        HttpManager.Companion.newBuilder()
                .baseUrl(MirrorConfig.baseUrl)
                .setTimeOut(30L)
                .buildApiService(MirrorApiService.class)
                .videoConvert(path)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        // Result code 0 means success; any other code shows the server's message
                        // and a retry view.
                        if (response.getResultCode() == 0) {
                            String data = response.getData();
                            // Empty data leaves the loading view showing, with no error and no
                            // retry.
                            if (!TextUtils.isEmpty(data) && data.length() > 0) {
                                // Drops only the first character, e.g. "/tmp/v.mp4" becomes
                                // "tmp/v.mp4"; the trimmer and later download treat this as
                                // relative to the base URL.
                                String trimPath = data.substring(1, data.length());    //去掉头部路径
                                setupTrimmer(trimPath);
                            }
                        } else {
                            ToastUtils.show(context, response.getErrorMsg());
                            try {
                                // Retry shows loading and calls loadVideo, which re-runs the
                                // conversion because sourcePath is unchanged.
                                mMultiStateLinearLayout.showError(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Logger.t("nanTag").d("v --->videoConvert");
                                        mMultiStateLinearLayout.showLoading();
                                        //重试
                                        loadVideo();
                                    }
                                });
                            } catch (Exception e) {
                                Logger.t("nanTag").d("e --->" + e.toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.t("nanTag").d("videoConvert e --->" + e.toString());
                        try {
                            // Network or parse failures get the same retry view as a nonzero
                            // result code.
                            mMultiStateLinearLayout.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //重试
                                    mMultiStateLinearLayout.showLoading();
                                    loadVideo();
                                }
                            });
                        } catch (Exception e1) {
                            Logger.t("nanTag").d("e --->" + e1.toString());
                        }
                    }
                });
    }

    /**
     * Null-checks the bound view; the load callbacks are wrapped in an Observable so they stop
     * reaching this screen once its lifecycle ends, and the listener must be registered before
     * loadVideo at the end triggers them.
     */
    private void setupTrimmer(String videoPath) {
        if (mVideoTrimmerView != null) {
            // Caps the selectable trim length at 20.
            mVideoTrimmerView.setMaxDuration(20);
            mVideoTrimmerView.setOnTrimVideoListener(this);
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(final ObservableEmitter<Object> emitter) {
                    mVideoTrimmerView.setOnLoadVideoSuccessListener(new MirrorVideoTrimmerView.LoadVideoListener() {
                        @Override
                        public void onLoadSucceed() {        //视频 加载成功
                            Logger.t(TAG).d(" loadVideoSuccess--->");
                            // The emitter itself is sent only as a signal; the value is never
                            // read.
                            emitter.onNext(emitter);
                            emitter.onComplete();
                        }

                        @Override
                        public void onLoadFailed() {        //视频 加载失败
                            // A failed load becomes onError below, which swaps the loading view
                            // for a retry view.
                            emitter.onError(new Throwable());
                        }

                    });

                }
            }).compose(bindToLifecycle())
                    .subscribe(new Observer<Object>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Object o) {
                            try {
                                // Switches to content only once, so a repeated success signal does
                                // not re-show it.
                                if (!mMultiStateLinearLayout.isContent()) {
                                    mMultiStateLinearLayout.showContent();
                                }
                            } catch (Exception e1) {
                                Logger.t(TAG).d("e --->" + e1.toString());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showErrorState();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

            // Starts the actual load with the resolved path plus the original source path and
            // creation time; its outcome arrives through the listener set above.
            mVideoTrimmerView.loadVideo(this, videoPath, sourcePath, createTime);
        }
    }

    /**
     * Emits a single item on an IO thread and observes it on the main thread, so showError always
     * runs on the UI thread whatever thread reported the failure.
     */
    private void showErrorState() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) {
                emitter.onNext(emitter);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        try {
                            mMultiStateLinearLayout.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMultiStateLinearLayout.showLoading();
                                    loadVideo();
                                }
                            });
                        } catch (Exception e1) {
                            Logger.t(TAG).d("e --->" + e1.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Pausing stops playback and flags the trimmer to restore its state, and clearing resumed
        // suppresses the reconnect dialog while in the background.
        mVideoTrimmerView.stopPlayback();
        mVideoTrimmerView.setRestoreState(true);
    }

    @Override
    protected void onResume() {
        // resumed is set before super.onResume so a callback during resume already sees it as
        // true.
        resumed = true;
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoTrimmerView != null) {
            // trimManager can still be null here if initData finished early for a missing path.
            mVideoTrimmerView.resetPosition();
        }
        if (trimManager != null) {
            trimManager.release();
        }
    }

    @Override
    public void onStartTrim() {
        // This loading dialog is dismissed on compress result, compress error or onProcessDone.
        showLoading("开始压缩");
    }

    /**
     * Compression produced a path relative to the base URL; the compress dialog is closed, then
     * the download starts, and its own dialog follows through message 5.
     */
    @Override
    public void getResult(String path) {
        Logger.t(TAG).d("压缩 getResult --->" + path);
        dismissLoadingDialog();
        Logger.t(TAG).d("点击下载");
        downloadFile(path);
    }

    @Override
    public void onError(String err) {
        Logger.t(TAG).d("压缩 onError --->" + err);
        // Goes through the handler so the failure toast and dialog dismissal run on the main
        // looper.
        handler.sendEmptyMessage(4);
    }

    @Override
    public void onFinished() {
    }

    @Override
    protected BasePresenter2 newPresenter() {
        // This screen uses no presenter.
        return null;
    }


    /**
     * Download callbacks do no UI work directly; everything is posted or sent to the main-looper
     * handler below.
     */
    private DownloadManager2.DownloadListener2 downloadListener = new DownloadManager2.DownloadListener2() {

        @Override
        public void onDownloadStart(DownloadTask downloadTask) {
            Logger.t(TAG).d("onDownloadStart()");
            Logger.t(TAG).d(Thread.currentThread().getName());
            // Message 5 shows the download loading dialog.
            handler.sendEmptyMessage(5);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.t(TAG).d("开始下载");
                }
            });
        }

        @Override
        public void onDownloadFinish(DownloadTask downloadTask, final boolean success, final String filePath) {
            Logger.t(TAG).d("下载完成" + success);
            // Stored before posting so that message 3, handled later on the main looper, routes
            // with this path.
            localFilePath = filePath;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Success needs the success flag, a non-empty path and an existing file;
                    // anything else sends message 4.
                    if (success && !TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                        //通知媒体更新
                        Logger.t(TAG).d("文件路径------" + filePath);

                        // Message 3 is queued behind this running runnable, so the media store
                        // insert and scans below finish before navigation and finishAll.
                        handler.sendEmptyMessage(3);

                        //将视频插入到系统图库
                        File file = new File(filePath);
                        // Inserts a row into the external video collection with the file's name,
                        // absolute path and an mp4 MIME type; a null result is only skipped in the
                        // log.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Video.Media.TITLE, file.getName());
                        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
                        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
                        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                        Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        if (uri != null) {
                            Logger.t(TAG).d("insert:" + uri);
                        }

                        // Requests a media scan of the file, then also sends the scan-file
                        // broadcast through notifyMediaScanner.
                        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);

                        notifyMediaScanner(context.getApplicationContext(), filePath);
                    } else {
                        handler.sendEmptyMessage(4);
                    }
                }
            });
        }

        @Override
        public void onDownloadProgress(DownloadTask downloadTask, final int progress) {
            Logger.t(TAG).d("下载中" + progress);
            handler.obtainMessage(7, progress, 0);
            // Progress travels in arg1 under code 7, e.g. 42 shows "正在裁剪 42%".
            Message message = Message.obtain();
            message.what = 7;
            message.arg1 = progress;
            handler.sendMessage(message);
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };

    /**
     * Main-looper handler: 3 routes on success, 4 reports failure, 5 shows the start dialog and 7
     * updates progress; unknown codes are ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    ToastUtils.show(context, "裁剪成功");
                    dismissLoadingDialog();
                    // Type 1 opens the accident submit screen with CLEAR_TOP and SINGLE_TOP, type
                    // 2 opens the violation submit screen, and both then finish all registered
                    // activities; any other type only shows the toast and keeps this screen open.
                    if (LiveConstant.INSTANCE.getINTENT_TYPE() == 1) {
                        ARouter.getInstance().build("/accid/AccidentSubmitEvidenceActivity")
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .withString("localFilePath", localFilePath)
                                .withString("createTime", createTime)
                                .navigation(MirrorTrimmerActivity.this);
                        ActivityRegistry.getInstance().finishAll(context);
                    } else if (LiveConstant.INSTANCE.getINTENT_TYPE() == 2) {
                        ARouter.getInstance().build("/violation/ViolationSubmitActivity")
                                .withString("localFilePath", localFilePath)
                                .withString("createTime", createTime)
                                .navigation();
                        ActivityRegistry.getInstance().finishAll(context);
                    }
                    break;
                case 4:
                    ToastUtils.show(context, "裁剪失败");
                    dismissLoadingDialog();
                    break;
                case 5:
                    showLoading("开始裁剪");
                    break;
                case 7:
                    int progress = msg.arg1;
                    showLoading("正在裁剪 " + progress + "%");
                    break;
            }

        }
    };

    /**
     * The full URL is base URL plus the relative path, and it is used both as the task's first and
     * third argument; the target folder is ROOT_PATH plus "/accident" for type 1, "/violation" for
     * type 2, or "/Camera" for anything else.
     */
    private void downloadFile(String path) {
        Logger.t(TAG).d("downloadFile --->" + MirrorConfig.baseUrl + path);
        String parentPath = StoragePaths.ROOT_PATH;

        if (LiveConstant.INSTANCE.getINTENT_TYPE() == 1) {
            parentPath += "/accident";
        } else if (LiveConstant.INSTANCE.getINTENT_TYPE() == 2) {
            parentPath += "/violation";
        } else {
            parentPath += "/Camera";
        }


        //下载需要保存到本地生成视频，设置保存路径为parentPath
        DownloadTask task = new DownloadTask(MirrorConfig.baseUrl + path, downloadListener, MirrorConfig.baseUrl + path,
                parentPath);
        DownloadManager2.getInstance().addTask(task);
    }

    public void notifyMediaScanner(Context context, String filePath) {
        Uri localUri = Uri.parse("file://" + filePath);
        Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        localIntent.setData(localUri);
        context.sendBroadcast(localIntent);
    }

    @Override
    public void onFinish() {
        dismissLoadingDialog();
    }

    @OnClick({R.id.iv_back})
    public void onClickBack(View view) {
        finish();
    }

}
