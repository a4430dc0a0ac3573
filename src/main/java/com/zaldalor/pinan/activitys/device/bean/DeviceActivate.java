/*
 * Holds a device activation result; toString keeps Object's default class-and-hash form.
 */
package com.zaldalor.pinan.activitys.device.bean;

/**
 * 设备激活
 */
public class DeviceActivate {
    public int activated;//设备是否激活
    /**
     * 到期时间(例如：2019-03-11)
     */
    public String endDate;

    public String message;

    @Override
    public String toString() {
        return super.toString();
    }
}
