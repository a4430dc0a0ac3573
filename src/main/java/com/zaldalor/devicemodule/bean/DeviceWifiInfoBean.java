package com.zaldalor.devicemodule.bean;

/**
 * 车机热点 (GET v1/device/sync_hotspot.json).
 */
public class DeviceWifiInfoBean {
    private int state;
    private String name;
    private String password;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
