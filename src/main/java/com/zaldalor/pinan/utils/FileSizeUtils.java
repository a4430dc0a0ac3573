package com.zaldalor.pinan.utils;

import java.io.File;

/**
 * Size of the app's cache folder, as the settings screen shows it.
 */
public class FileSizeUtils {

    /** Total size of the files under folder, in megabytes (0 when it does not exist). */
    public static double getFolderSize(File folder) {
        return bytes(folder) / 1024d / 1024d;
    }

    private static long bytes(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += bytes(child);
            }
        }
        return total;
    }
}
