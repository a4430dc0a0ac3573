package com.zaldalor.pinan.mine.modify.bean;

import com.zaldalor.basemodule.bean.city.City;

import java.util.List;

/**
 * 省份 (GET vendor/district/province).
 */
public class ProvinceBean {

    private long id;
    private String name;
    private List<City> cities;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<City> getCities() {
        return cities;
    }
}
