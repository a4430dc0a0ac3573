// Stand-in for SquareCamera's ImageUtility (com.desmond.squarecamera, as the app's copy had it), which no
// registry serves: decodes a captured JPEG and saves a picture as a JPEG file.
package com.desmond.squarecamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtility {
    /** Decodes the bytes, halving the size until it fits the screen. */
    public static Bitmap decodeSampledBitmapFromByte(Context context, byte[] bitmapBytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length, options);
        int maxSide = Math.max(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length, options);
    }

    /** Saves the bitmap as root/dir/fileName; the file's Uri, or null when it could not be written. */
    public static Uri savePicturePath(Context context, String root, String dir, String fileName, Bitmap bitmap) {
        File folder = new File(root, dir);
        folder.mkdirs();
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file);
    }
}
