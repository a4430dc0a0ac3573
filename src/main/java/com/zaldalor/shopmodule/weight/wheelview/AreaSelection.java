package com.zaldalor.shopmodule.weight.wheelview;

import com.zaldalor.shopmodule.bean.SsqCity;

import java.util.List;

/**
 * The area list the picker chooses from and the names chosen (null for none).
 */
public class AreaSelection {
    public List<SsqCity> cities;
    public String province;
    public String city;
    public String district;
}
