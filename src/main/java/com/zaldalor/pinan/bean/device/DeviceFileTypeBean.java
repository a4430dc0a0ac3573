/*
 * Pairs a day string with the DeviceFileBean entries listed under it. The list stays null until
 * setList is called.
 */
package com.zaldalor.pinan.bean.device;

import com.zaldalor.pinan.device.capture.bean.DeviceFileBean;

import java.util.List;

public class DeviceFileTypeBean {
    private String day;
    /**
     * The setter stores the caller's list itself, so later changes to that list show up here.
     */
    private List<DeviceFileBean> list;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<DeviceFileBean> getList() {
        return list;
    }

    public void setList(List<DeviceFileBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "DeviceFileTypeBean{" +
                "day='" + day + '\'' +
                ", list=" + list +
                '}';
    }
}
