/*
 * Holds one terminal identifier string in a public mutable field.
 */
package com.zaldalor.livelibrary.bean;

public class Imeibean {

    public String imei ; // 终端号
}
