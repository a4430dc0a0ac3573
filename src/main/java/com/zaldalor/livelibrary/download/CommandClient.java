package com.zaldalor.livelibrary.download;

/**
 * The command channel to the mirror, made once when the live screen starts (like DownloadManager2).
 */
public class CommandClient {

    private static CommandClient instance;

    public static synchronized void init() {
        if (instance == null) {
            instance = new CommandClient();
        }
    }
}
