/*
 * Starts downloads through HttpDownloadManager into a Camera folder under a base DCIM path, and
 * turns the manager's callbacks into result codes posted to mHandler, which shows toasts. On a
 * successful end with an existing file, it registers the file as an mp4 video in MediaStore, asks
 * MediaScannerConnection to scan it, and broadcasts a media-scanner intent. Every callback hands
 * its work to mHandler, so toasts and MediaStore work run on the thread whose Looper the Handler
 * is bound to. The toasts and the MediaStore insert both use mContext.
 */
package com.zaldalor.livelibrary.mirror.engine;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.zaldalor.basemodule.util.Constant;
import com.zaldalor.commonlibrary.util.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * @描述: 文件的下载、删除管理类
 */
public class DownLoadFileEngine {
    /**
     * Codes carried in Message.what to mHandler: delete results are 0 and 1, and download states
     * are 3 to 7.
     */
    public static final int DELETE_SUCCESS = 0;
    public static final int DELETE_FAIL = 1;

    public static final int DOWNLOAD_SUCCESS = 3;
    public static final int DOWNLOAD_FAIL = 4;
    public static final int DOWNLOAD_START = 5;
    public static final int DOWNLOAD_END = 6;
    public static final int DOWNLOADING = 7;

    private int mPosition;
    private Context mContext;
    private Map<DownloadTask, FileInfo> mDownloadInfos=new HashMap<>();
    private static final String TAG = DownLoadFileEngine.class.getSimpleName();

    /**
     * Listener passed with each DownloadTask; each callback logs and then defers its work to
     * mHandler, whatever thread the manager calls it on.
     */
    private HttpDownloadManager.OnDownloadListener mOnDownloadListener = new HttpDownloadManager.OnDownloadListener() {
        @Override
        public void onDownloadStart(DownloadTask task) {
            Log.i(TAG, "onDownloadStart()");
            Log.d(TAG, Thread.currentThread().getName());
            // DOWNLOAD_START reaches handleMessage but falls to the default branch, so no toast is
            // shown for it.
            mHandler.sendEmptyMessage(DOWNLOAD_START);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "开始下载");
                }
            });
        }

        @Override
        public void onDownloadEnd(DownloadTask task, final boolean succeed, final String path) {
            Log.i(TAG, "下载完成" + succeed);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Success needs all three: the manager's flag, a non-empty path and a file
                    // actually present there; failing any one sends DOWNLOAD_FAIL instead.
                    if (succeed && !TextUtils.isEmpty(path) && new File(path).exists()) {
                        Log.d(TAG, "文件路径------" + path);
                        mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);

                        File f = new File(path);
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Video.Media.TITLE, f.getName());
                        values.put(MediaStore.Video.Media.DATA, f.getAbsolutePath());
                        values.put(MediaStore.Video.Media.DISPLAY_NAME, f.getName());
                        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                        // The row is registered with the video/mp4 type whatever the file's
                        // extension; a null Uri from insert is only left unlogged.
                        Uri insert = mContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        if (insert != null) {
                            Log.d(TAG, "insert:" + insert);
                        }
                        // Passing null MIME types and a null callback lets the scanner infer the
                        // type and report nothing back.
                        MediaScannerConnection.scanFile(mContext, new String[]{path}, null, null);

                        scanFileToAlbum(mContext.getApplicationContext(), path);
                    } else {
                        mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
                    }
                }
            });
        }

        @Override
        public void onDownloadProgress(DownloadTask task, int progress) {
            Log.i(TAG, "下载中" + progress);
            Message msg1=mHandler.obtainMessage(DOWNLOADING,progress,0);
            Message msg = Message.obtain();
            msg.what = DOWNLOADING;
            msg.arg1 = progress;
            // arg1 carries the progress value; handleMessage reads it but shows nothing for it.
            mHandler.sendMessage(msg);


            mHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };

    /**
     * 文件插入到相册通知栏
     */
    public void scanFileToAlbum(Context context, String path) {
        Uri data = Uri.parse("file://" + path);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(data);
        context.sendBroadcast(intent);
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * this engine, and that thread must have one.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELETE_SUCCESS:
                    ToastUtils.showToast(mContext,"删除成功");
                    break;
                case DELETE_FAIL:
                    ToastUtils.showToast(mContext,"删除失败");
                    break;
                case DOWNLOAD_SUCCESS:
                    ToastUtils.showToast(mContext,"下载成功");
                    break;
                case DOWNLOAD_FAIL:
                    ToastUtils.showToast(mContext,"下载失败");
                    break;
                case DOWNLOADING:
                    int progress = msg.arg1;
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * 文件下载
     */
    private void downloadFile(FileInfo fileInfo) {
        if (!fileInfo.isDirectory) {
            String url = fileInfo.path + fileInfo.name;
            String localDir = Constant.JISHIPAN_FILE_DCIM_URL + "Camera";
            // Passing mOnDownloadListener routes this task's start, progress and end callbacks to
            // the handling above.
            DownloadTask downloadTask=new DownloadTask(url,mOnDownloadListener,null, localDir);
            HttpDownloadManager.instance().requestDownload(downloadTask);
        }
    }
}
