package com.zaldalor.basemodule.bean;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * 附近地址: 名称, 地址, 城市, 商圈关键字, 坐标 (bd09ll) 与选中状态
 */
public class NearAreaBean implements Serializable {

    public String nameTop;//名称
    public String nameBottom;//地址
    public String city;
    public String keyWord;//商圈
    public double latitude;
    public double longitude;
    public boolean selected;

    public NearAreaBean() {
    }

    public NearAreaBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * The stored coordinates as they are, without conversion.
     */
    public LatLng getUnDealLatLng() {
        return new LatLng(latitude, longitude);
    }

    public boolean isSelected() {
        return selected;
    }

    public String getNameTop() {
        return nameTop;
    }

    public String getNameBottom() {
        return nameBottom;
    }

    public String getCity() {
        return city;
    }
}
