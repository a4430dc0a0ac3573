package com.zaldalor.pinan.utils;

import java.util.Locale;

/**
 * Figures of a trip as text, e.g. the mileage "12.5".
 */
public class NumUtil {

    /** One decimal, e.g. 12.46 gives "12.5". */
    public static String formatToOneDecimal(double value) {
        return String.format(Locale.CHINA, "%.1f", value);
    }
}
