package com.zaldalor.commonlibrary.utils;

/**
 * Same calls as DateUtils.
 */
public class DateFormatUtils extends DateUtils {
}
