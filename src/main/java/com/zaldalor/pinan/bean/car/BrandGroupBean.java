/*
 * Groups a list of VehicleBrandBean entries under one initial string. The brands list starts as an
 * empty ArrayList, so getBrands returns non-null unless setBrands is given null.
 */
package com.zaldalor.pinan.bean.car;

import java.util.ArrayList;
import java.util.List;

public class BrandGroupBean {
    private String initial;
    private List<VehicleBrandBean> brands = new ArrayList<>();
    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public List<VehicleBrandBean> getBrands() {
        return brands;
    }

    public void setBrands(List<VehicleBrandBean> brands) {
        this.brands = brands;
    }

    @Override
    public String toString() {
        // The output starts with "VehicleGroup" rather than the class name, which matters when
        // searching logs.
        return "VehicleGroup [initial=" + initial + ", brands=" + brands + "]";
    }
}
