package com.zaldalor.pinan.utils;

import android.content.Context;

/**
 * Context-first calls on the app's preference file "obd_preference" (commonlibrary PreferencesUtil).
 */
public class PreferenceUtils extends com.zaldalor.commonlibrary.util.PreferencesUtil {

    public static long getLong(Context context, String key, long def) {
        getPreferences(context);
        return getLong(key, def);
    }
}
