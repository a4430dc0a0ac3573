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

    public static CommandClient getInstance() {
        init();
        return instance;
    }

    /**
     * Sends a JSON command on the mirror's Wi-Fi channel. Like the live screen's CameraPreviewView,
     * this stand-in never finds the mirror on Wi-Fi, so the command reaches no device.
     */
    public void send(String command) {
    }
}
