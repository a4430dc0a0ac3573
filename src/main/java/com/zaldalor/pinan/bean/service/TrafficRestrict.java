/*
 * Holds one traffic restriction entry: a limit text, an int district id and a city name. toString
 * quotes the two strings.
 */
package com.zaldalor.pinan.bean.service;

/**
 * desc :限行信息
 */

public class TrafficRestrict {

    public String limit;
    public int districtId;
    public String city;

    @Override
    public String toString() {
        return "TrafficRestrict{" +
                "limit='" + limit + '\'' +
                ", districtId=" + districtId +
                ", city='" + city + '\'' +
                '}';
    }
}
