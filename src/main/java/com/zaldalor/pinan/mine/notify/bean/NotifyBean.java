package com.zaldalor.pinan.mine.notify.bean;

import java.io.Serializable;

/**
 * 报警消息 (GET alarm/latest).
 */
public class NotifyBean implements Serializable {

    private long id;
    private String title;
    private String content;
    private String alarmTime;
    private String alarmImage;
    private int readed;
    public Extra extraObj;

    public long getId() {
        return id;
    }

    public int getReaded() {
        return readed;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public String getAlarmImage() {
        return alarmImage;
    }

    public Extra getExtraObj() {
        return extraObj;
    }

    /** Where the car stood and how hard it was shaken. */
    public static class Extra implements Serializable {
        public String address;
        public int alarmParam;
    }
}
