package com.zaldalor.pinan.bean.service;

/**
 * 天气城市 (v1/service weather cities, the weather_city table)
 */
public class City {
    public long id;
    public String name;//城市名称
    public String pinyin;//拼音
}
