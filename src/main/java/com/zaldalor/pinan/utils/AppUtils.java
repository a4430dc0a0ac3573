package com.zaldalor.pinan.utils;

import android.content.Context;

/**
 * App and screen helpers.
 */
public class AppUtils {

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
