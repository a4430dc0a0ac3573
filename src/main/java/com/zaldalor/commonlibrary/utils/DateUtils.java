package com.zaldalor.commonlibrary.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers on SimpleDateFormat patterns. Text that does not parse gives null (parse), 0
 * (millis) or "" (converted text). The relative texts read 刚刚 / N分钟前 / N小时前 / 昨天 HH:mm /
 * MM-dd HH:mm / yyyy-MM-dd.
 */
public class DateUtils {

    private static final String DAY = "yyyy-MM-dd";
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String format(long time, String pattern) {
        return format(new Date(time), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static Date parse(String text, String pattern) {
        if (text == null) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    public static long parseToMillis(String text, String pattern) {
        Date date = parse(text, pattern);
        return date == null ? 0 : date.getTime();
    }

    public static long parseTime(String text, String pattern) {
        return parseToMillis(text, pattern);
    }

    public static long normalizeTime(String text, String pattern) {
        return parseToMillis(text, pattern);
    }

    /** Text in pattern from, rewritten in pattern to. */
    public static String convertFormat(String text, String from, String to) {
        Date date = parse(text, from);
        return date == null ? "" : format(date, to);
    }

    public static String convert(String text, String from, String to) {
        return convertFormat(text, from, to);
    }

    public static String convertTime(String text, String from, String to) {
        return convertFormat(text, from, to);
    }

    public static String convertDate(String text, String from, String to) {
        return convertFormat(text, from, to);
    }

    public static String convertDateFormat(String text, String from, String to) {
        return convertFormat(text, from, to);
    }

    public static String reformat(String text, String from, String to) {
        return convertFormat(text, from, to);
    }

    public static String formatDate(String text, String from, String to) {
        return convertFormat(text, from, to);
    }

    public static String format(String text, String from, String to) {
        return convertFormat(text, from, to);
    }

    public static String formatTime(String text, String from, String to) {
        return convertFormat(text, from, to);
    }

    /** Relative text for a past time, e.g. 5分钟前. */
    public static String formatRelative(Context context, long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) return "刚刚";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + "分钟前";
        if (diff < 24 * 60 * 60 * 1000L && isSameDay(time, 0)) return diff / (60 * 60 * 1000L) + "小时前";
        if (isSameDay(time, -1)) return "昨天 " + format(time, "HH:mm");
        if (isSameYear(time)) return format(time, "MM-dd HH:mm");
        return format(time, DAY);
    }

    public static String formatTime(Context context, String text, String pattern) {
        Date date = parse(text, pattern);
        return date == null ? "" : formatRelative(context, date.getTime());
    }

    public static String formatTime(String text, String pattern) {
        return formatTime((Context) null, text, pattern);
    }

    public static String formatDisplayTime(Context context, String text, String pattern) {
        return formatTime(context, text, pattern);
    }

    public static String getPassedTime(Context context, String text, String pattern) {
        return formatTime(context, text, pattern);
    }

    public static String formatFriendly(Context context, String text, String pattern) {
        return formatTime(context, text, pattern);
    }

    /** 今天, 昨天 or the day itself, for a yyyy-MM-dd day. */
    public static String formatTitle(Context context, String day) {
        Date date = parse(day, DAY);
        if (date == null) return day;
        if (isSameDay(date.getTime(), 0)) return "今天";
        if (isSameDay(date.getTime(), -1)) return "昨天";
        return day;
    }

    public static boolean isToday(String day) {
        Date date = parse(day, DAY);
        return date != null && isSameDay(date.getTime(), 0);
    }

    /** 周一 ... 周日 for a yyyy-MM-dd day. */
    public static String formatWeek(String day) {
        Date date = parse(day, DAY);
        if (date == null) return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** e.g. 1小时5分钟, or 5分钟 under an hour. */
    public static String formatDuration(int seconds) {
        int minutes = seconds / 60;
        return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
    }

    /** Time from start to end, e.g. 1小时5分钟. */
    public static String formatInterval(Date start, Date end) {
        return formatDuration((int) ((end.getTime() - start.getTime()) / 1000));
    }

    /** 1 when a is after b, -1 when before, 0 when the same (or either does not parse). */
    public static int compareDate(String a, String b, String pattern) {
        Date dateA = parse(a, pattern);
        Date dateB = parse(b, pattern);
        if (dateA == null || dateB == null) return 0;
        return Integer.signum(dateA.compareTo(dateB));
    }

    /** Whole days from start to end, each cut to pattern first. */
    public static int getDaysBetween(Date start, Date end, String pattern) {
        Date from = parse(format(start, pattern), pattern);
        Date to = parse(format(end, pattern), pattern);
        TimeZone zone = TimeZone.getDefault();
        long fromLocal = from.getTime() + zone.getOffset(from.getTime());
        long toLocal = to.getTime() + zone.getOffset(to.getTime());
        return (int) ((toLocal - fromLocal) / (24 * 60 * 60 * 1000L));
    }

    /** Seconds from start to end, both yyyy-MM-dd HH:mm:ss. */
    public static int getSecondsBetween(String start, String end) {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        return (int) ((parseToMillis(end, pattern) - parseToMillis(start, pattern)) / 1000);
    }

    /** Whether time lies within range[0]..range[1], all three in pattern. */
    public static boolean isTimeInRange(String[] range, String time, String pattern) {
        if (range == null || range.length < 2) return false;
        Date start = parse(range[0].trim(), pattern);
        Date end = parse(range[1].trim(), pattern);
        Date date = parse(time, pattern);
        if (start == null || end == null || date == null) return false;
        return !date.before(start) && !date.after(end);
    }

    public static boolean isWithinWorkTime(String[] range, String time, String pattern) {
        return isTimeInRange(range, time, pattern);
    }

    public static boolean isInTimeRange(String[] range, String time, String pattern) {
        return isTimeInRange(range, time, pattern);
    }

    /** Whether text is a real date in pattern (no rollover such as 02-30). */
    public static boolean isValidDate(String text, String pattern) {
        if (text == null) return false;
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setLenient(false);
        try {
            format.parse(text);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /** A valid date that is not yet past. */
    public static boolean isValidExpiryDate(String text, String pattern) {
        return isValidDate(text, pattern) && !isBeforeToday(text, pattern);
    }

    /** Whether text is a yyyyMMdd date (and not, say, a count of years). */
    public static boolean isDate(String text) {
        return text != null && text.length() == 8 && isValidDate(text, "yyyyMMdd");
    }

    public static boolean isAfterToday(String text, String pattern) {
        Date date = parse(text, pattern);
        return date != null && date.after(endOfDay(0));
    }

    public static boolean isBeforeToday(String text, String pattern) {
        Date date = parse(text, pattern);
        return date != null && !date.after(endOfDay(-1));
    }

    /** The first moment after the day that is dayOffset days from today. */
    private static Date endOfDay(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset + 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    private static boolean isSameDay(long time, int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return format(calendar.getTime(), DAY).equals(format(time, DAY));
    }

    private static boolean isSameYear(long time) {
        return format(new Date(), "yyyy").equals(format(time, "yyyy"));
    }
}
