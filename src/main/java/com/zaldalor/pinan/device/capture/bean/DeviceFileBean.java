package com.zaldalor.pinan.device.capture.bean;

import java.io.Serializable;

/**
 * 车机文件 (GET device/file).
 */
public class DeviceFileBean implements Serializable {
    private long id;
    private String url;
    private String location;
    private int isLocation;
    private String alarmTime;
    private String alarmDay;
    /** grid section, set by the album screen (not sent by the server) */
    private int section;

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getLocation() {
        return location;
    }

    public int getIsLocation() {
        return isLocation;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public String getAlarmDay() {
        return alarmDay;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }
}
