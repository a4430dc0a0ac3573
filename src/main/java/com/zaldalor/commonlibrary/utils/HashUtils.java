package com.zaldalor.commonlibrary.utils;

import com.zaldalor.commonlibrary.util.Md5Utils;

/**
 * Hash used for request signs: MD5, lower-case hex.
 */
public class HashUtils {

    public static String hash(String text) {
        return Md5Utils.md5(text);
    }
}
