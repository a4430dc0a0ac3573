package com.zaldalor.commonlibrary.util;

/**
 * Same calls as utils.DensityUtils.
 */
public class DensityUtils extends com.zaldalor.commonlibrary.utils.DensityUtils {
}
