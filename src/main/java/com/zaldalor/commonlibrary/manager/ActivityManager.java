package com.zaldalor.commonlibrary.manager;

import android.app.Activity;

/**
 * The older name of the activity stack; it hands out the one AppManager.
 */
public class ActivityManager {

    public static AppManager getInstance() {
        return AppManager.getInstance();
    }

    public static Activity getActivity(String name) {
        return AppManager.getInstance().getActivity(name);
    }
}
