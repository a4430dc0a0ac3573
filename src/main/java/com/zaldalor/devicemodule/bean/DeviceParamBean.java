package com.zaldalor.devicemodule.bean;

/**
 * 车机参数 (GET device/settings/{deviceCode}).
 */
public class DeviceParamBean {
    private int key;
    private int value;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
