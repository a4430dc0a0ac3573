/*
 * Groups a list of City entries under one initial string, and toString prints the list through
 * each entry's toString.
 */
package com.zaldalor.pinan.bean.service;

import java.util.List;

/**
 * desc :天气城市实体
 */

public class WeatherCity {

    public String initial;
    public List<City> list;

    @Override
    public String toString() {
        return "TrafficManagementBureaus{" +
                "initial='" + initial + '\'' +
                ", list=" + list +
                '}';
    }
}
