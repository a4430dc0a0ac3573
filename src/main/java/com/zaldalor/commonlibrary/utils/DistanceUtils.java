package com.zaldalor.commonlibrary.utils;

import java.util.Locale;

public class DistanceUtils {

    /** Metres as e.g. 800米, or 1.2公里 from a kilometre on. */
    public static String formatDistance(int meters) {
        return meters < 1000 ? meters + "米" : String.format(Locale.getDefault(), "%.1f公里", meters / 1000f);
    }
}
