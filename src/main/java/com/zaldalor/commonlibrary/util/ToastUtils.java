package com.zaldalor.commonlibrary.util;

/**
 * Same calls as utils.ToastUtils.
 */
public class ToastUtils extends com.zaldalor.commonlibrary.utils.ToastUtils {
}
