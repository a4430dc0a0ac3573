package com.zaldalor.pinan.bean.device;

/**
 * One item of the device function grid: id, label and icon.
 */
public class DeviceFunctionBean {
    private int id;
    private String name;
    private int resources;

    public DeviceFunctionBean(int id, String name, int resources) {
        this.id = id;
        this.name = name;
        this.resources = resources;
    }

    public String getName() {
        return name;
    }

    public int getResources() {
        return resources;
    }
}
