package com.zaldalor.car.bean;

/**
 * A merchant as the older mch/district.json answers it: serviceTypes joins the service names with
 * "/", distance is in km.
 */
public class MerchantBean {

    public long id;
    public String name;
    public String address;
    public double distance;
    public String logo;
    public String serviceTypes;
}
