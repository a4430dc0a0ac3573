/*
 * Holds the imei string returned by the MirrorServices getImei request.
 */
package com.zaldalor.livelibrary.mirror.bean;

/**
 * Imei Bean
 */
public class Imeibean {
    public String imei;
}
