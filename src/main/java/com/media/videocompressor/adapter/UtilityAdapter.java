/*
 * Loads the native utility library and exposes its FFmpegRun call.
 */
package com.media.videocompressor.adapter;

public class UtilityAdapter {

    static {
        System.loadLibrary("utility");
    }

    public static native int FFmpegRun(String data, String cmd);
}
