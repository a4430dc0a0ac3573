package com.zaldalor.commonlibrary.util;

/**
 * MD5 as lower-case hex (Md5Utils).
 */
public class MD5 extends Md5Utils {

    public static String encodeMD5String(String text) {
        return md5(text);
    }
}
