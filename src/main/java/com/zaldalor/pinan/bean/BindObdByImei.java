/*
 * Pairs a head-unit IMEI string with a numeric OBD box id for a binding change, and prints both.
 */
package com.zaldalor.pinan.bean;

/**
 * 绑定obd变更对象
 */
public class BindObdByImei {
    /**
     *  车机IMEI
     */
    public String imei;
    /**
     *  OBD盒ID
     */
    public long deviceCode;

    @Override
    public String toString() {
        return "BindObdByImei{" +
                "imei='" + imei + '\'' +
                ", deviceCode=" + deviceCode +
                '}';
    }
}
