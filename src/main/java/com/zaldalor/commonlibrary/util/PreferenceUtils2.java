package com.zaldalor.commonlibrary.util;

/**
 * Same preference file and calls as utils.PreferenceUtils2.
 */
public class PreferenceUtils2 extends com.zaldalor.commonlibrary.utils.PreferenceUtils2 {
}
