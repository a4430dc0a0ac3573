package com.zaldalor.commonlibrary.util;

/**
 * Same preference file and calls as utils.PreferenceUtils2.
 */
public class PrefUtils extends com.zaldalor.commonlibrary.utils.PreferenceUtils2 {
}
