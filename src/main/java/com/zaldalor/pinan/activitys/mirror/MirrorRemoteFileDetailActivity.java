/*
 * Shows one file from the remote camera and lets the user view, save or delete it. initView reads
 * the FileInfo and list position from the launching intent. By media type it then either sets up
 * the video player and requests a thumbnail, or loads the picture with Glide. Save and delete go
 * through download and HTTP request managers, and their callbacks are routed to the main-looper
 * handler. That handler turns message codes into toasts and loading text, and after a delete it
 * returns a result carrying the position before finishing. The player follows the activity
 * lifecycle through the pause, resume, back and destroy overrides.
 */
package com.zaldalor.pinan.activitys.mirror;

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
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.basemodule.util.Constant;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.zaldalor.livelibrary.mirror.engine.FileInfo;
import com.zaldalor.pinan.activitys.mirror.websocket.util.DownloadTask;
import com.zaldalor.pinan.activitys.mirror.websocket.util.FileMediaType;
import com.zaldalor.pinan.activitys.mirror.websocket.util.HttpDownloadManager;
import com.zaldalor.pinan.activitys.mirror.websocket.util.HttpRequestManager;
import com.zaldalor.pinan.activitys.mirror.websocket.util.RemoteCameraConnectManager;
import com.zaldalor.pinan.activitys.mirror.websocket.util.ThumbnailCacheManager;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MirrorRemoteFileDetailActivity extends BaseMvpActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.iv_file_pic)
    ImageView mIvFilePic;
    @BindView(R.id.vp_file_video)
    StandardGSYVideoPlayer mVpFileVideo;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    /**
     * Self reference for use inside anonymous listeners, where this would mean the listener
     * object.
     */
    private MirrorRemoteFileDetailActivity activity = this;

    private FileInfo fileInfo;//单个文件
    /**
     * Set once in initView from the file name: 2 selects the video player and 1 marks a picture
     * when a download is registered. Any other value is displayed as an image but saved to the
     * media store as video.
     */
    private int mediaType;
    /**
     * List position passed in by the caller, -1 if absent, and handed back unchanged in the result
     * after a successful delete.
     */
    private int position;

    private Map<DownloadTask, FileInfo> downloadTaskMap = new HashMap<>();
    /**
     * Bound to the main looper, so every code below runs on the UI thread whichever thread sends
     * it; codes 0 and 1 come from delete, and 3, 4, 5 and 7 come from download.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3://下载成功
                    showToast("下载成功");
                    hideLoading();
                    break;
                case 4://下载失败
                    showToast("下载失败");
                    hideLoading();
                    break;
                case 5://开始下载
                    showLoading("开始下载");
                    break;
                case 7:
                    int progress = msg.arg1;//下载进度
                    // arg1 carries the percentage, so for example arg1 = 42 shows 正在下载 42%.
                    showLoading("正在下载 " + progress + "%");
                    break;

                case 0://删除成功
                    showToast("删除成功");
                    // The result carries the list position so the caller learns which entry was
                    // deleted, and RESULT_OK is set before finish so it reaches the caller.
                    Intent intent = new Intent(activity, getIntent().getClass());
                    intent.putExtra("position", position);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case 1://删除失败
                    showToast("删除失败");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_mirror_remote_file_detail;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The fileinfo extra is required: without it the next line dereferences null and the
        // activity fails to start.
        fileInfo = (FileInfo) getIntent().getSerializableExtra("fileinfo");
        position = getIntent().getIntExtra("position", -1);
        mediaType = FileMediaType.getMediaType(fileInfo.name);
        mTvTitle.setText("详情");
        if (mediaType == 2) {
            mVpFileVideo.setVisibility(View.VISIBLE);
            Log.d("zsh", "URL ----:" + fileInfo.url);
            // Streams straight from the remote url; true asks the player to cache while it plays.
            mVpFileVideo.setUp(fileInfo.url, true, "");
            mVpFileVideo.setRotateViewAuto(true);
            mVpFileVideo.setLockLand(true);
            mVpFileVideo.setPlayTag("zsh");
            mVpFileVideo.setShowFullAnimation(false);
            mVpFileVideo.setNeedLockFull(true);

            // Replaces the default fullscreen click so the player enters window fullscreen over
            // this activity; onBackPressed leaves that mode again.
            mVpFileVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mVpFileVideo.startWindowFullscreen(activity, false, true);
                }
            });

            try {
                // The camera's CGI expects the full remote path URL-encoded as the value, so for
                // example /SD/Video/a.mp4 is sent as %2FSD%2FVideo%2Fa.mp4.
                String remoteFilePath = fileInfo.getFullPath();
                String requestURl = "http://" + RemoteCameraConnectManager.getHTTPServerAddress() +
                        "/cgi-bin/Config.cgi?action=thumbnail&property=path&value=" + URLEncoder.encode(remoteFilePath, "UTF-8");
                ThumbnailCacheManager.instance().getThumbnail(requestURl, remoteFilePath, 1);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            mIvFilePic.setVisibility(View.VISIBLE);
            // Any media type other than 2 is loaded as an image from the remote url.
            Glide.with(activity).load(fileInfo.url).into(mIvFilePic);
        }
    }

    @Override
    protected void initData() {
        downloadTaskMap.clear();
    }


    @OnClick({R.id.iv_back, R.id.iv_file_pic, R.id.tv_save, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_file_pic://文件图片
                // Opens the zoomable preview with the same remote url shown here.
                Intent intent = new Intent(activity, PreviewBigImageActivity.class);
                intent.putExtra("imageUrl", fileInfo.url);
                startActivity(intent);
                break;
            case R.id.tv_save://保存
                Log.d("zsh", "点击下载");
                downloadFile(fileInfo);
                break;
            case R.id.tv_delete://删除
                showDeleteDialog();
                break;
        }
    }

    /**
     * 显示删除dialog
     */
    public void showDeleteDialog() {
        new AlertDialog.Builder(activity).setTitle("提示")
                .setMessage("确定要删除这个文件吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Path and name are concatenated directly, so path is expected to end with
                        // a separator; for example /SD/Photo/ and a.jpg give /SD/Photo/a.jpg.
                        String filePath = fileInfo.path + fileInfo.name;
                        deleteRemoteFile(filePath);
                    }
                }).show();
    }

    /**
     * 删除文件
     */
    private void deleteRemoteFile(String path) {
        try {
            // URLEncoder also turns spaces into '+', so a name such as a b.jpg is sent as a+b.jpg.
            String url = "http://" + RemoteCameraConnectManager.getHTTPServerAddress() + "/cgi-bin/Config.cgi?action=delete&property=path&value=" + URLEncoder.encode(path, "UTF-8");
            Log.i("zsh", "url = " + url);
            HttpRequestManager.instance().requestHttp(url, new HttpRequestManager.OnHttpResponseListener() {
                @Override
                public void onHttpResponse(final String result) {
                    Log.i("zsh", "result = " + result);
                    // The listener may be called off the UI thread, so the check is posted to the
                    // handler, which then sends the result code.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Any response containing OK counts as success; a null or any other
                            // response sends code 1.
                            if (result != null && result.contains("OK")) {
                                Log.d("zsh", "删除成功11111111111111111");
                                handler.sendEmptyMessage(0);
                            } else {
                                handler.sendEmptyMessage(1);
                            }
                        }
                    });
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.d("zsh", e.getMessage());
            // An encoding failure is reported the same way as a failed delete.
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * 下载文件
     *
     * @param file
     */
    private void downloadFile(FileInfo file) {
        // Directories are skipped without a message, so no loading view or toast appears for them.
        if (!file.isDirectory) {
            //需要下载的文件路径
            String filePath = file.path + file.name;
            //文件保存路径
            String saveFilePath = Constant.JISHIPAN_FILE_DCIM_URL + "jishipan/image";
            //保存路径的文件夹
            String savePath = Constant.JISHIPAN_FILE_DCIM_URL + "Camera";

            // The task gets the remote path, the shared downloadListener and the Camera folder as
            // savePath; the third argument is left null.
            DownloadTask downloadTask = new DownloadTask(filePath, downloadListener, null, savePath);
            HttpDownloadManager.instance().requestDownload(downloadTask);
        }
    }

    /**
     * Shared by every task started here; it turns callbacks into handler messages so that toasts
     * and loading views are only driven from the main thread.
     */
    private HttpDownloadManager.OnDownloadListener downloadListener = new HttpDownloadManager.OnDownloadListener() {
        @Override
        public void onDownloadStart(final DownloadTask task) {
            Log.i("zsh", "onDownloadStart()");
            Log.d("zsh", Thread.currentThread().getName());
            // Code 5 opens the loading view before any progress update replaces its text.
            handler.sendEmptyMessage(5);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("zsh", "开始下载");
                }
            });
        }

        @Override
        public void onDownloadEnd(final DownloadTask task, final boolean success, final String path) {
            Log.i("zsh", "下载完成" + success);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A download counts as successful only when the manager reports success and
                    // the returned path names an existing file; otherwise code 4 is sent.
                    if (success && !TextUtils.isEmpty(path) && new File(path).exists()) {
                        Log.d("zsh", "文件路径------" + path);
                        // The success toast is queued and runs after this runnable finishes, so it
                        // shows even if the media store insert below returns no uri.
                        handler.sendEmptyMessage(3);//下载成功

                        //更新系统相册
                        File file = new File(path);
                        // A picture is registered in the media store's image table with a MIME
                        // type from its name and any other file in the video table as video/mp4,
                        // then indexed through the scanner and the scan broadcast.
                        boolean isPicture = mediaType == 1;
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Video.VideoColumns.TITLE, file.getName());
                        values.put(MediaStore.Video.VideoColumns.DATA, file.getAbsolutePath());
                        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, file.getName());
                        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, isPicture
                                ? URLConnection.guessContentTypeFromName(file.getName().toLowerCase(Locale.ROOT)) : "video/mp4");

                        Uri uri = activity.getContentResolver()
                                .insert(isPicture ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                        : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        // A null uri only skips the log; scanning and the broadcast still run.
                        if (uri != null) {
                            Log.d("zsh", "insert:" + uri);
                        }
                        // Null MIME types and a null callback let the scanner infer the type and
                        // report nothing back.
                        MediaScannerConnection.scanFile(
                                activity,
                                new String[]{path},
                                null,
                                null);

                        // The broadcast is sent in addition to the scanner connection and uses the
                        // application context.
                        notifyMediaScanner(getApplicationContext(), path);
                    } else {
                        handler.sendEmptyMessage(4);//下载失败
                    }
                }
            });

        }

        @Override
        public void onDownloadProgress(DownloadTask task, final int progress) {
            Log.i("zsh", "下载中" + progress);

            handler.obtainMessage(7, progress, 0);
            // Progress reaches the UI as code 7 with the percentage in arg1; Message.obtain takes
            // a message from the pool instead of allocating one.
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
     * 更新图库
     *
     * @param context
     * @param path
     */
    public void notifyMediaScanner(Context context, String path) {
        Uri uri = Uri.parse("file://" + path);
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFileIntent.setData(uri);
        context.sendBroadcast(scanFileIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player while the activity is in the background; onResume resumes it.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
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
        super.onDestroy();
        // Releases every player held by the GSY manager so that playback stops when the screen
        // closes.
        GSYVideoPlayer.releaseAllVideos();
    }
}
