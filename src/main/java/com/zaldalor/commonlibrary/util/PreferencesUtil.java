package com.zaldalor.commonlibrary.util;

import android.content.Context;

/**
 * Context-first calls on the app's preference file (utils.PreferenceUtils2).
 */
public class PreferencesUtil extends com.zaldalor.commonlibrary.utils.PreferenceUtils2 {

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        getPreferences(context);
        return getString(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        getPreferences(context);
        return getInt(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return getPreferences(context).getBoolean(key, def);
    }

    public static String getToken(Context context) {
        return getString(context, "pref_token", "");
    }
}
