package com.zaldalor.pinan.device.capture.bean;

import java.util.List;

/**
 * 后视镜抓拍结果 (GET v1/device/capture.json): the picture URLs, where and when they were taken.
 */
public class CaptureBean {
    private List<String> list;
    private String location;
    private int isLocation;
    private String time;

    public List<String> getList() {
        return list;
    }

    public String getLocation() {
        return location;
    }

    public int getIsLocation() {
        return isLocation;
    }

    public String getTime() {
        return time;
    }
}
