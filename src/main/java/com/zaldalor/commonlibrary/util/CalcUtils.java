package com.zaldalor.commonlibrary.util;

import java.math.BigDecimal;

/**
 * Money arithmetic in decimal, so that e.g. 0.1 * 3 gives 0.3.
 */
public class CalcUtils {

    public static float multiply(float a, float b) {
        return new BigDecimal(Float.toString(a)).multiply(new BigDecimal(Float.toString(b))).floatValue();
    }
}
