/*
 * Drives a live preview of a remote camera: recording the stream with an on-screen timer, taking
 * photos, switching cameras and muting the phone ringer. A photo flows from takePhoto into
 * fileListListener, which queues a download of the first listed file, and downloadListener then
 * registers the saved file with the gallery. Recording passes captureListener to the preview, and
 * chronometer ticks keep recordSeconds current, which gates stopping and enforces the time limit.
 * Listener results are posted to mainHandler and checked against getActivity() before touching the
 * UI, and each lifecycle callback is forwarded to the preview view.
 */
package com.zaldalor.pinan.activitys.mirror;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.basemodule.util.Constant;
import com.zaldalor.commonlibrary.base.BaseFragment;
import com.zaldalor.pinan.R;
import com.zaldalor.livelibrary.mirror.engine.FileInfo;
import com.zaldalor.pinan.activitys.mirror.websocket.util.DownloadTask;
import com.zaldalor.pinan.activitys.mirror.websocket.util.HttpDownloadManager;
import com.zaldalor.pinan.activitys.mirror.websocket.util.RemoteCameraConnectManager;
import com.zaldalor.pinan.activitys.mirror.websocket.weight.CameraPreviewView;
import com.zaldalor.commonlibrary.utils.NetworkUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class MirrorRealTimeFragment extends BaseFragment implements Chronometer.OnChronometerTickListener {
    @BindView(R.id.cpv_mirror_real_time)
    CameraPreviewView mCameraPreview;
    @BindView(R.id.cb_video_change)
    CheckBox mCbVideoChange;
    @BindView(R.id.cb_video_crop)
    CheckBox mCbVideoCrop;
    @BindView(R.id.cb_video_voice)
    CheckBox mCbVideoVoice;
    @BindView(R.id.iv_video_state)
    ImageView mIvVideoState;
    @BindView(R.id.fl_canvas)
    FrameLayout mFlCanvas;
    @BindView(R.id.chronometer)
    Chronometer mChronometer;
    /**
     * Last ringer choice applied; used to revert the checkbox when the permission prompt cancels a
     * toggle.
     */
    boolean muted = false;
    /**
     * Chronometer text with the colon removed, updated on each tick and reset to 0 when recording
     * starts.
     */
    private int recordSeconds = 0;
    /**
     * Bound to the main looper and used only through post(), so listener results run on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    MediaScannerConnection mediaScannerConnection;
    private AudioManager audioManager;
    private NotificationManager notificationManager;
    /**
     * Path the scanner client scans once mediaScannerConnection connects, so it must be set before
     * connecting.
     */
    private String pendingScanPath;
    private MediaScannerConnection.MediaScannerConnectionClient scannerClient;
    /**
     * True between startRecording and stopRecording; it blocks camera switching, leaving without
     * confirmation and the activity's file-list tab.
     */
    private boolean recording = false;
    /**
     * Receives the result of the photo download queued by fileListListener.
     */
    private HttpDownloadManager.OnDownloadListener downloadListener = new HttpDownloadManager.OnDownloadListener() {
        @Override
        public void onDownloadStart(DownloadTask task) {
            Log.d("MirrorRealTimeFragment", "开始下载");
        }

        @Override
        public void onDownloadEnd(DownloadTask task, boolean isCancel, final String path) {
            Log.d("MirrorRealTimeFragment", "下载结束:文件路径:path:" + path);
            Log.d("MirrorRealTimeFragment", Thread.currentThread().getName());
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null, empty or missing path is treated as a failed photo.
                        if (path == null || TextUtils.isEmpty(path) || (!new File(path).exists())) {
                            if (getActivity() != null) {
                                showToast("抓拍失败");
                            }
                        } else {
                            if (getActivity() != null) {
                                showToast("图片已保存在本地");
                                // The file is registered twice: through MediaScannerConnection
                                // here and through the scan broadcast in scanFileToAlbum.
                                MediaScannerConnection.scanFile(getActivity(), new String[]{path}, null, null);

                                scanFileToAlbum(getActivity().getApplicationContext(), path);

                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onDownloadProgress(DownloadTask task, int progress) {
            Log.d("MirrorRealTimeFragment", "下载中:" + progress);
        }
    };

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The back arrow lives in the activity layout, so that layout must include iv_back; the
        // arrow takes the same path as the hardware back key.
        getActivity().findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPress();
            }
        });
        // Needed so onChronometerTick keeps recordSeconds current and the limit check running.
        mChronometer.setOnChronometerTickListener(this);
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        initMediaScanner();
        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void initMediaScanner() {
        // Each connection scans one pendingScanPath and disconnects once that scan completes.
        scannerClient = new MediaScannerConnection.MediaScannerConnectionClient() {

            @Override
            public void onMediaScannerConnected() {
                mediaScannerConnection.scanFile(pendingScanPath,
                        null);
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                mediaScannerConnection.disconnect();
            }

        };
        mediaScannerConnection = new MediaScannerConnection(getActivity(),
                scannerClient);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_mirror_real_time;
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.ll_record_video, R.id.cb_video_crop, R.id.cb_video_change, R.id.cb_video_voice})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_record_video:
                // Taps in quick succession are dropped so start and stop are not toggled twice.
                if (NetworkUtil.isFastDoubleClick()) {
                    return;
                }
                if (!recording) {
                    if (!RemoteCameraConnectManager.supportWebsocket()) {
                        showToast("设备没有连接");
                        return;
                    }
                    startRecording();

                } else {
                    // recordSeconds holds MMSS, so the text 00:04 gives 4 and the stop is refused;
                    // any time from 00:05 on passes.
                    if (recordSeconds < 5) {
                        showToast("录制时间不能低于5秒");
                        return;
                    }
                    stopRecording();


                }
                break;
            case R.id.cb_video_crop:
                Log.d("MirrorRealTimeFragment", "抓拍");
                if (!RemoteCameraConnectManager.supportWebsocket()) {
                    showToast("设备没有连接");
                    return;
                }
                // The preview reports the photo through fileListListener, which starts the
                // download.
                mCameraPreview.takePhoto(fileListListener);
                break;
            case R.id.cb_video_change:
                if (NetworkUtil.isFastDoubleClick()) {
                    return;
                }
                if (!RemoteCameraConnectManager.supportWebsocket()) {
                    showToast("设备没有连接");
                    return;
                }
                Log.d("MirrorRealTimeFragment", "切换摄像头");
                // This check comes after the connection check, so a disconnected device reports
                // that first.
                if (recording) {
                    showToast("正在录制视频,不能进行摄像头切换操作");
                    return;
                }

                mCameraPreview.switchCamera();
                MobclickAgent.onEvent(getActivity(), "2_7_3");
                break;
            case R.id.cb_video_voice:
                // From Android N, switching to silent ringer mode needs Do Not Disturb access, so
                // without it the user is sent to that settings page instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (!notificationManager.isNotificationPolicyAccessGranted()) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage(getResources().getString(R.string.permission_do_not_disturb))
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            intent.setAction(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                                        }
                                        startActivity(intent);
                                    }
                                }).show();
                        // The click has already toggled the checkbox; restoring muted undoes the
                        // toggle because no mode was applied.
                        mCbVideoVoice.setChecked(muted);
                        return;
                    }
                }
                // The checkbox state after the click decides the mode: checked silences the
                // ringer, unchecked restores normal.
                if (mCbVideoVoice.isChecked()) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);//静音
                    muted = true;
                    showToast("手机静音");
                } else {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);//正常
                    muted = false;
                }
                MobclickAgent.onEvent(getActivity(), "2_7_4");
                break;
        }
    }

    FileListListener fileListListener = new FileListListener() {
        @Override
        public void onFileListReceived(String path, String name, List<FileInfo> fileInfoList) {
            // Fails on an empty path, an empty list or a null first entry; only the first entry is
            // used afterwards.
            if (TextUtils.isEmpty(path) || fileInfoList == null || fileInfoList.size() <= 0 || fileInfoList.get(0) == null) {
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                showToast("抓拍失败");
                            }
                        }
                    });
                }
                return;
            }
            FileInfo fileInfo = fileInfoList.get(0);
            // Path and name are joined with no separator added, e.g. path /a/ and name b.jpg give
            // /a/b.jpg.
            String filePath = fileInfo.path + fileInfo.name;
            // The download result arrives in downloadListener.onDownloadEnd.
            DownloadTask task = new DownloadTask(filePath, downloadListener, null, Constant.JISHIPAN_FILE_DCIM_URL + "Camera");
            HttpDownloadManager.instance().requestDownload(task);
            Log.d("MirrorRealTimeFragment", fileInfoList.toString());
        }
    };
    CaptureListener captureListener = new CaptureListener() {
        @Override
        public void onCaptureSuccess(final String filePath) {
            Log.d("MirrorRealTimeFragment", "视频路径:" + filePath);
            if (mainHandler != null) {

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        // A missing or empty video path produces no toast at all, unlike the
                        // failed-photo case.
                        if (!TextUtils.isEmpty(filePath) && (new File(filePath).exists())) {
                            showToast("视频已保存在本地");
                            Log.d("MirrorRealTimeFragment", "视频已保存在本地" + filePath);
                            File file = new File(filePath);
                            MediaScannerConnection.scanFile(getActivity(), new String[]{filePath}, null, null);
                            scanFileToAlbum(getActivity().getApplicationContext(), filePath);
                        }
                    }
                });


            }
        }

        @Override
        public void onCaptureProgress(int progress) {
            Log.d("MirrorRealTimeFragment", "var1:" + progress);
        }

        @Override
        public void onCaptureError(final String message) {
            Log.d("MirrorRealTimeFragment", "onCaptureError:" + message);
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Errors that arrive after recording has stopped are ignored; otherwise
                        // the message is shown and recording is stopped.
                        if (recording) {
                            if (getActivity() != null) {
                                showToast(message);
                                stopRecording();
                            }

                        }
                    }
                });
            }
        }
    };

    public boolean isRecording() {
        return recording;
    }

    /**
     * Restores the static indicator and resets the timer base to now, so the next display starts
     * from zero.
     */
    private void stopRecording() {
        mIvVideoState.setImageResource(R.drawable.video_state);
        mCameraPreview.stopScreenRecording();
        mChronometer.stop();
        recording = false;
        mChronometer.setVisibility(View.GONE);
        mChronometer.setBase(SystemClock.elapsedRealtime());
    }

    private void startRecording() {
        // The animated GIF from assets marks active recording until stopRecording swaps the static
        // image back in.
        Glide.with(this)
                .load("file:///android_asset/screnrecording.gif")
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mIvVideoState);
        // The base is set to now before starting so ticks count from 00:00, and recordSeconds is
        // cleared so the five-second rule applies to each new recording.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.setVisibility(View.VISIBLE);
        mCameraPreview.startScreenRecording(captureListener);
        mChronometer.start();
        recordSeconds = 0;
        recording = true;
        MobclickAgent.onEvent(getActivity(), "2_7_1");
    }

    @Override
    public void onStart() {
        // Each lifecycle callback below is forwarded to the preview view so it follows this
        // fragment's start, pause, stop and destroy.
        mCameraPreview.onActivityStart();
        super.onStart();
    }

    @Override
    public void onResume() {
        mCameraPreview.onAcitvityResume();
        mCameraPreview.setActivate(true);
        RemoteCameraConnectManager.instance().showServerDialog();
        super.onResume();
    }

    @Override
    public void onPause() {
        mCameraPreview.onActivityPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mCameraPreview.onActivityStop();
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mCameraPreview.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        mCameraPreview.onActivityDestroy();
        mCameraPreview.setActivate(false);
        super.onDestroy();
    }

    /**
     * 处理返回键按下事件
     */
    public void handleBackPress() {
        // If the preview consumes the back press nothing else happens; otherwise an active
        // recording asks for confirmation and an idle one closes the activity.
        if (mCameraPreview.onBackPressed()) {

        } else if (recording) {
            showStopRecordingDialog();
        } else {
            getActivity().finish();
        }
    }

    public void showStopRecordingDialog() {
        // The dialog cannot be cancelled, so the user must choose; confirming stops recording
        // before closing the activity.
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("正在录制视频,确定退出录制吗")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopRecording();
                        getActivity().finish();
                    }
                }).setCancelable(false)
                .show();
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        Log.d("MirrorRealTimeFragment", "chronometer.getText():" + chronometer.getText());
        // "MM:SS" read as the number MMSS, so 5 minutes is 500
        String recordTime = chronometer.getText().toString().trim().replace(":", "");
        // For example, 04:59 gives 459 and recording continues.
        recordSeconds = Integer.parseInt(recordTime);
        if (recordSeconds >= 500) {
            showToast("最多录制5分钟,已停止录制");
            if (recording) {
                stopRecording();
            }

        }
    }


    /**
     * Builds a MediaStore row for the file: recordFormat 0 marks it image/jpeg, any other value
     * video/mp4, and the modification time is stored in seconds. The row goes into the external
     * images table for both types.
     */
    private void insertIntoMediaStore(File file, int recordFormat) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        if (recordFormat == 0) {
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        } else {
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        }
        Uri uri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            Log.d("MirrorRealTimeFragment", "uri:" + uri.toString());
        }
    }


    public void scanFileToAlbum(Context context, String photoFile) {
        if (photoFile != null && photoFile.length() > 0) {
            if (photoFile.contains("/storage/emulated/0/")) {
                photoFile = photoFile.replace("/storage/emulated/0/", "/mnt/sdcard/");
            }

            Log.d("MirrorRealTimeFragment", "截取:" + photoFile);
            Uri uri = Uri.parse("file://" + photoFile);
            Log.d("MirrorRealTimeFragment", "scanFileToAlbum--" + uri.toString());
            Log.d("MirrorRealTimeFragment", "scanFileToAlbum--" + photoFile);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(uri);
            context.sendBroadcast(mediaScanIntent);
        }
    }

    /**
     * Passed to the preview's takePhoto; the implementation here reads only path and fileInfoList
     * and ignores name.
     */
    public interface FileListListener {
        void onFileListReceived(String path, String name, List<FileInfo> fileInfoList);
    }

    /**
     * Passed to startScreenRecording; success delivers the saved video path, and an error stops an
     * active recording.
     */
    public interface CaptureListener {
        void onCaptureSuccess(String filePath);

        void onCaptureProgress(int progress);

        void onCaptureError(String message);
    }
}
