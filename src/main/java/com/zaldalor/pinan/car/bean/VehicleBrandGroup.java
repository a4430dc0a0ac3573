/*
 * Holds the brands that share one sort initial, each with an id, logo and name in plain public
 * fields, and prints both levels through toString.
 */
package com.zaldalor.pinan.car.bean;

import java.util.ArrayList;
import java.util.List;

public class VehicleBrandGroup {
    public String initial; // 排序键 A B C
    /**
     * Starts as an empty list, so brands can be added without creating the list first.
     */
    public List<VehicleBrandBean> brands = new ArrayList<>();

    @Override
    public String toString() {
        return "VehicleGroup [initial=" + initial + ", brands=" + brands + "]";
    }

    public static class VehicleBrandBean {
        public long brandId; // 品牌id
        public String logo; // logo
        public String name; // 品牌名称

        @Override
        public String toString() {
            return "VehicleBrandBean [brandId=" + brandId + ", logo=" + logo + ", name=" + name + "]";
        }

    }
}
