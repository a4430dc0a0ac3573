package com.zaldalor.commonlibrary.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The date helpers of utils.DateUtils, plus the names these callers use.
 */
public class DateFormatUtils extends com.zaldalor.commonlibrary.utils.DateUtils {

    public static final String PATTERN_FULL = "yyyy-MM-dd HH:mm:ss";

    public static String getPassedTime1(Context context, long time) {
        return formatRelative(context, time);
    }

    public static long stringToLong(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
    }

    /** Whole days from start to end, both in pattern. */
    public static int daysBetween(String start, String end, String pattern) throws ParseException {
        SimpleDateFormat parser = new SimpleDateFormat(pattern, Locale.getDefault());
        return getDaysBetween(parser.parse(start), parser.parse(end), pattern);
    }
}
