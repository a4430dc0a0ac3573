package com.zaldalor.pinan.bean.traffic;

/**
 * 违章查询城市 (v1/illegal isRegionAvailable, the traffic_info table)
 */
public class City {
    public String name;//城市名称
    public String jname;//简称
    public String pinyin;//拼音
    public String region;//查询地区
}
