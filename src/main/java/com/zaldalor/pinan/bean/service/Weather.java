/*
 * Holds one district's weather: a weather text, int minimum and maximum temperatures, and icon and
 * background strings. toString prints every field but quotes only icon and background.
 */
package com.zaldalor.pinan.bean.service;

/**
 * desc :天气实体
 */

public class Weather {

    public String weather;
    public int districtId;
    public int minTemperature;
    public int maxTemperature;
    public String icon;
    public String background;

    @Override
    public String toString() {
        return "Weather{" +
                "weather=" + weather + "districtId=" + districtId +
                ", minTemperature=" + minTemperature +
                ", maxTemperature=" + maxTemperature +
                ", icon='" + icon + '\'' +
                ", background='" + background + '\'' +
                '}';
    }
}
