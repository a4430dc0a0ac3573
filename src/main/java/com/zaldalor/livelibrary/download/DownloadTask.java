package com.zaldalor.livelibrary.download;

/**
 * One file to fetch from the device: url, the listener told of its progress, its key (the url
 * when null) and the folder that receives it under the url's file name.
 */
public class DownloadTask {

    final String url;
    final DownloadManager2.DownloadListener2 listener;
    final String key;
    final String dir;

    public DownloadTask(String url, DownloadManager2.DownloadListener2 listener, String key, String dir) {
        this.url = url;
        this.listener = listener;
        this.key = key == null ? url : key;
        this.dir = dir;
    }
}
