package com.zaldalor.pinan.utils;

import java.io.File;

/**
 * File helpers of the settings screen.
 */
public class FileUtils {

    /** Deletes what is inside dir (the folder itself stays); true when all of it is gone. */
    public static boolean deleteDir(File dir) {
        boolean deleted = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleted &= deleteDir(child);
                }
                deleted &= child.delete();
            }
        }
        return deleted;
    }

    /** Deletes one file (a saved photo); true when it was there and is deleted. */
    public static boolean deletePhoto(File file) {
        return file != null && file.exists() && file.delete();
    }
}
