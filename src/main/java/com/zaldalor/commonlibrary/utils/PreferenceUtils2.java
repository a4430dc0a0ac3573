package com.zaldalor.commonlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldalor.commonlibrary.base.CommonApplication;

import java.util.Map;

/**
 * The app's one preference file: BaseApplication calls init(context, "obd_preference"); every other
 * preference helper (PrefUtils, PreferenceUtils, SPUtils, PreferencesUtil ...) reads and writes the
 * same file through this class. Numbers are read back whatever width they were stored with, since
 * the helpers store ids as int or long.
 */
public class PreferenceUtils2 {

    public static final String DEFAULT_NAME = "obd_preference";

    private static SharedPreferences sPreferences;

    public static void init(Context context, String name) {
        sPreferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected static SharedPreferences getPreferences(Context context) {
        if (sPreferences == null) init(context, DEFAULT_NAME);
        return sPreferences;
    }

    protected static SharedPreferences getPreferences() {
        return getPreferences(CommonApplication.getInstance());
    }

    /** Stores value by its type; other objects are stored as their text. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        editor.apply();
    }

    /** Reads key with the type of def; def when the key is missing. */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(String key, T def) {
        if (def instanceof Integer) return (T) (Integer) getInt(key, (Integer) def);
        if (def instanceof Long) return (T) (Long) getLong(key, (Long) def);
        if (def instanceof Boolean) return (T) (Boolean) getBoolean(key, (Boolean) def);
        Object value = getPreferences().getAll().get(key);
        if (def instanceof String) return value == null ? def : (T) value.toString();
        if (def instanceof Float) return value instanceof Number ? (T) (Float) ((Number) value).floatValue() : def;
        return value == null ? def : (T) value;
    }

    public static Object get(String key) {
        return getPreferences().getAll().get(key);
    }

    /** Stores value as text (some callers hand in numbers). */
    public static void putString(String key, Object value) {
        getPreferences().edit().putString(key, value == null ? null : value.toString()).apply();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String def) {
        Object value = getPreferences().getAll().get(key);
        return value == null ? def : value.toString();
    }

    public static String readString(String key) {
        return getString(key);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int def) {
        Object value = getPreferences().getAll().get(key);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long def) {
        Object value = getPreferences().getAll().get(key);
        return value instanceof Number ? ((Number) value).longValue() : def;
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return getPreferences().getBoolean(key, def);
    }

    public static boolean readBoolean(String key) {
        return getBoolean(key, false);
    }

    public static void remove(String... keys) {
        SharedPreferences.Editor editor = getPreferences().edit();
        for (String key : keys) editor.remove(key);
        editor.apply();
    }

    public static void clear() {
        getPreferences().edit().clear().apply();
    }

    public static void clear(Context context) {
        getPreferences(context).edit().clear().apply();
    }
}
