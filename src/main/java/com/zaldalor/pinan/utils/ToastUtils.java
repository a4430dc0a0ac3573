package com.zaldalor.pinan.utils;

/**
 * Same calls as commonlibrary utils.ToastUtils.
 */
public class ToastUtils extends com.zaldalor.commonlibrary.utils.ToastUtils {
}
