package com.zaldalor.commonlibrary.util;

import android.content.Context;

/**
 * The date helpers of utils.DateUtils, plus the names these callers use.
 */
public class DateUtils extends com.zaldalor.commonlibrary.utils.DateUtils {

    /** Relative text for a past time in pattern, e.g. 5分钟前. */
    public static String formatDate(String text, String pattern) {
        return formatTime(text, pattern);
    }

    public static String formatDate(Context context, String text, String pattern) {
        return formatTime(context, text, pattern);
    }

    /** A span in milliseconds as e.g. 1小时5分钟. */
    public static String formatDuration(long millis) {
        return formatDuration((int) (millis / 1000));
    }
}
