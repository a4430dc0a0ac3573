package com.zaldalor.basemodule.bean.city;

import java.io.Serializable;
import java.util.List;

/**
 * 按首字母分组的城市
 */
public class CityGroupBean implements Serializable {

    private String initial;//首字母
    private List<City> list;

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public List<City> getList() {
        return list;
    }

    public void setList(List<City> list) {
        this.list = list;
    }
}
