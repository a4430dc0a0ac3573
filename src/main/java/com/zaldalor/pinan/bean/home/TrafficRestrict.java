package com.zaldalor.pinan.bean.home;

/**
 * 今日限行 of the home data: the restricted tail numbers, e.g. "3,8", or empty where the city has none.
 */
public class TrafficRestrict {
    private String number;

    public String getNumber() {
        return number;
    }
}
