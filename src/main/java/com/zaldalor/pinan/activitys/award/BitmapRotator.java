package com.zaldalor.pinan.activitys.award;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns a camera picture upright.
 */
public class BitmapRotator {

    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
