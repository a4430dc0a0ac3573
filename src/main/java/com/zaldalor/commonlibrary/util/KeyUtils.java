package com.zaldalor.commonlibrary.util;

/**
 * Request keys: the MD5 (lower-case hex) of the salted text.
 */
public class KeyUtils extends Md5Utils {

    public static String createKey(String text) {
        return md5(text);
    }
}
