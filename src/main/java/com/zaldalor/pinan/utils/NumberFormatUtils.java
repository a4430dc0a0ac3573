package com.zaldalor.pinan.utils;

import java.util.Locale;

/**
 * Number text for the screens, e.g. the cache size "1.25".
 */
public class NumberFormatUtils {

    /** Two decimals. */
    public static String format(double value) {
        return String.format(Locale.CHINA, "%.2f", value);
    }
}
