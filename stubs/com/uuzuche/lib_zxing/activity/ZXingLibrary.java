// Stand-in for lib_zxing (com.uuzuche.lib_zxing), which no registry serves.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    /** The real library reads the screen size for its scan frame; this stand-in draws none. */
    public static void initDisplayOpinion(Context context) {
    }
}
