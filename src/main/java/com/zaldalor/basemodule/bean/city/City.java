package com.zaldalor.basemodule.bean.city;

import java.io.Serializable;
import java.util.List;

/**
 * 城市
 */
public class City implements Serializable {

    private long id;
    private String name;
    private String pinyin;//名称拼音, 客户端填写
    private List<District> districts;

    public City() {
    }

    public City(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public List<District> getDistricts() {
        return districts;
    }

    public void setDistricts(List<District> districts) {
        this.districts = districts;
    }
}
