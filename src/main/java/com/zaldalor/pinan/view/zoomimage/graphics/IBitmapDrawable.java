/*
 * Declares an object that can supply a bitmap through getBitmap.
 */
package com.zaldalor.pinan.view.zoomimage.graphics;

import android.graphics.Bitmap;

public interface IBitmapDrawable {

    Bitmap getBitmap();

}
