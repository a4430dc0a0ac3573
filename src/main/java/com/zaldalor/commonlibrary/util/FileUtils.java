package com.zaldalor.commonlibrary.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders for cached answers and saved pictures; each is made if missing and returned with a
 * trailing "/".
 */
public class FileUtils {

    /** dir under the app's cache folder. */
    public static String getCacheDir(Context context, String dir) {
        return folder(new File(context.getCacheDir(), dir));
    }

    /** dir under the shared Pictures folder. */
    public static String getPictureStorageDirectory(String dir) {
        return folder(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dir));
    }

    private static String folder(File folder) {
        folder.mkdirs();
        return folder.getAbsolutePath() + "/";
    }
}
