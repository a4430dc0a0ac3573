/*
 * Holds the shared server base URL from which every request and image URL here is built.
 */
package com.zaldalor.livelibrary.mirror.config;

public class MirrorConfig {

    /**远程地址*/
    public static String baseUrl = "";

}
