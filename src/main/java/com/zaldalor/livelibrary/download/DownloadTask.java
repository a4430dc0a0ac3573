package com.zaldalor.livelibrary.download;

/**
 * One file to fetch from the device: url, the listener told of its progress, its key (the url
 * when null) and the folder that receives it under the url's file name, replacing a file there
 * unless overwrite is turned off.
 */
public class DownloadTask {

    final String url;
    final DownloadManager2.DownloadListener2 listener;
    final String key;
    final String dir;
    boolean overwrite = true;

    public DownloadTask(String url, DownloadManager2.DownloadListener2 listener, String key, String dir) {
        this.url = url;
        this.listener = listener;
        this.key = key == null ? url : key;
        this.dir = dir;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }
}
