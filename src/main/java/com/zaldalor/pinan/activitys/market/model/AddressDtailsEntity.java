/*
 * Holds an address lookup result: zip code, province, city and area names, plus a province list.
 */
package com.zaldalor.pinan.activitys.market.model;

import com.zaldalor.pinan.bean.market.SsqCity;

import java.util.List;

public class AddressDtailsEntity {
    public String ZipCode;
    public String Province;
    public String City;
    public String Area;
    public List<SsqCity> Provinces;
}
