/*
 * Do-not-disturb settings: an on/off flag plus a start and end time kept as hour:minute text, with
 * no parsing or range checking done here.
 */
package com.zaldalor.pinan.model;

/**
 * 用户设置状态对象类
 */

public class UserSetStatus {
    public int silenceEnabled;//是否开启免打扰标记  0否  1是
    public String silenceStart;//免打扰时间段 - 开始时间,格式(23：59)
    public String silenceEnd;//免打扰时间段 - 结束时间,格式(23：59)

    @Override
    public String toString() {
        return "UserSetStatus{" +
                "silenceEnabled=" + silenceEnabled +
                ", silenceStart='" + silenceStart + '\'' +
                ", silenceEnd='" + silenceEnd + '\'' +
                '}';
    }
}
