/*
 * Holds a user's do-not-disturb setting: an on/off flag (1 on, 0 off) plus start and end values
 * kept as strings, and a toString that lists all three.
 */
package com.zaldalor.violation.bean;

/**
 * @detail 用户设置信息
 */
public class UserSetStatus {
    /**
     * 是否开启免扰模式 1开启  0关闭
     */
    public int silenceEnabled;

    public String silenceStart;

    public String silenceEnd;

    @Override
    public String toString() {
        return "UserSetStatus{" +
                "silenceEnabled=" + silenceEnabled +
                ", silenceStart='" + silenceStart + '\'' +
                ", silenceEnd='" + silenceEnd + '\'' +
                '}';
    }
}
