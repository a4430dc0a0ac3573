package com.zaldalor.commonlibrary.utils;

/**
 * Same preference file and calls as utils.PreferenceUtils2.
 */
public class PrefUtils extends PreferenceUtils2 {
}
