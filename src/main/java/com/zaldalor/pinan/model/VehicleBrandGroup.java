/*
 * Car brands grouped under one initial letter, each brand with an id, a logo address and a name.
 */
package com.zaldalor.pinan.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆品牌集合
 */

public class VehicleBrandGroup {
    public String initial;//首字母
    /**
     * Starts as an empty list rather than null, so brands can be added or iterated before any data
     * is set.
     */
    public List<VehicleBrand> brands = new ArrayList<VehicleBrand>();


    @Override
    public String toString() {
        return "VehicleGroup [initial=" + initial + ", brands=" + brands + "]";
    }


    public static class VehicleBrand {
        public long brandId;//品牌id
        public String logo;//logo图片地址
        public String name;//品牌名称


        @Override
        public String toString() {
            return "VehicleBrand [brandId=" + brandId + ", logo=" + logo + ", name=" + name + "]";
        }

    }

}
