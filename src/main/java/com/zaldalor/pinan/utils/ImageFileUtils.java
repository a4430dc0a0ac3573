package com.zaldalor.pinan.utils;

import android.graphics.Bitmap;

/**
 * Saves a picture as a new JPEG in the app's photo folder (basemodule Constant.IMAGE_FILE_PATH).
 */
public class ImageFileUtils {

    /** The saved file's path, or null when writing fails. */
    public static String saveBitmap(Bitmap bitmap) {
        return ImageTools.savePhotoToSDCard(bitmap, com.zaldalor.basemodule.util.Constant.IMAGE_FILE_PATH,
                System.currentTimeMillis() + ".jpg");
    }
}
