/*
 * Forecast for one city: car-wash advice, the restricted plate tail number, weather text, icon and
 * background, and temperature, all kept as strings.
 */
package com.zaldalor.pinan.model;

/**
 * 天气预报对象
 */

public class WeatherForecast {
    public String city;//城市
    public String carWashIndex;//洗车指数 (洗车、较适宜洗车、不宜洗车)
    public String restrictNumber;//尾号限行(本车限行尾号)
    public String weather;//天气情况 (晴/多云/阴/晴转多云)
    public String weatherIcon;//天气图标
    public String weatherBG;//天气背景
    public String temperature;//温度


    @Override
    public String toString() {
        // Prints all seven fields in declaration order inside square brackets.
        return "WeatherForecast [city=" + city + ", carWashIndex=" + carWashIndex + ", restrictNumber=" + restrictNumber + ", weather=" + weather + ", weatherIcon=" + weatherIcon + ", weatherBG=" + weatherBG + ", temperature=" + temperature + "]";
    }
}
