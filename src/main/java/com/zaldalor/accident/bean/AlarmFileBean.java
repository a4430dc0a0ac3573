package com.zaldalor.accident.bean;

/**
 * A device alarm file of an accident: type 2 is a video; source 1 front, 2 rear, 3 the bigger rear video.
 */
public class AlarmFileBean {
    public int type;
    public int source;
    public String url;
    public String alarmTime;
}
