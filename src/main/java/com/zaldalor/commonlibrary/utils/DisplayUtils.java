package com.zaldalor.commonlibrary.utils;

/**
 * Same calls as DensityUtils.
 */
public class DisplayUtils extends DensityUtils {
}
