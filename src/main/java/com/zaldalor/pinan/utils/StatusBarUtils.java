package com.zaldalor.pinan.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * The status bar of a screen.
 */
public class StatusBarUtils {

    /** Shows the status bar again: the window leaves full screen. */
    public static void setToShowStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
