package com.zaldalor.pinan.activitys.mirror.websocket.util;

/**
 * One file to fetch from the dashcam: its path on the device, the listener told of its progress,
 * the local name (the device file's name when null) and the folder that receives it.
 */
public class DownloadTask {

    final String filePath;
    private HttpDownloadManager.OnDownloadListener listener;
    final String fileName;
    final String saveDir;
    private volatile int progress;
    volatile boolean canceled;

    public DownloadTask(String filePath, HttpDownloadManager.OnDownloadListener listener, String fileName, String saveDir) {
        this.filePath = filePath;
        this.listener = listener;
        this.fileName = fileName != null ? fileName : filePath.substring(filePath.lastIndexOf('/') + 1);
        this.saveDir = saveDir;
    }

    public int getProgress() {
        return progress;
    }

    void setProgress(int progress) {
        this.progress = progress;
    }

    public HttpDownloadManager.OnDownloadListener getListener() {
        return listener;
    }

    public void setListener(HttpDownloadManager.OnDownloadListener listener) {
        this.listener = listener;
    }
}
