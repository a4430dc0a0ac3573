package com.zaldalor.pinan.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The date helpers of commonlibrary utils.DateUtils, plus the names these callers use. The
 * stringTo* and daysBetween calls throw ParseException on text that does not parse.
 */
public class DateFormatUtils extends com.zaldalor.commonlibrary.utils.DateUtils {

    public static Date stringToDate(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
    }

    public static long stringToLong(String text, String pattern) throws ParseException {
        return stringToDate(text, pattern).getTime();
    }

    /** Relative text for a past time, e.g. 5分钟前. */
    public static String getPassedTime(Context context, long time) {
        return formatRelative(context, time);
    }

    public static String getPassedTime1(Context context, long time) {
        return formatRelative(context, time);
    }

    /** 今天, 昨天 or the yyyy-MM-dd day itself. */
    public static String getPassedDay1(Context context, String day) {
        return formatTitle(context, day);
    }

    /** 今天, 昨天 or MM-dd, for a yyyy-MM-dd day. */
    public static String getPassedDay2(Context context, String day) {
        String title = formatTitle(context, day);
        return title.equals(day) ? convertFormat(day, "yyyy-MM-dd", "MM-dd") : title;
    }

    /** Whole days from start to end, both in pattern. */
    public static int daysBetween(String start, String end, String pattern) throws ParseException {
        return getDaysBetween(stringToDate(start, pattern), stringToDate(end, pattern), pattern);
    }

    public static int daysBetween(Date start, Date end, String pattern) throws ParseException {
        return daysBetween(format(start, pattern), format(end, pattern), pattern);
    }

    /** Seconds from start to end (yyyy-MM-dd HH:mm:ss, any milliseconds ignored). */
    public static int getDistanceTime(String start, String end) {
        return getSecondsBetween(start, end);
    }

    /** A span in milliseconds as e.g. 1小时5分钟. */
    public static String getDetailTime(long millis) {
        return formatDuration((int) (millis / 1000));
    }
}
