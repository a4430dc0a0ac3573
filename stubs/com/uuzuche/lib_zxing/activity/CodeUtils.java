// Stand-in for lib_zxing (com.uuzuche.lib_zxing), which no registry serves.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;

public class CodeUtils {
    /** What a scan found: the text, or that nothing could be read. */
    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }
}
