package com.zaldalor.pinan.bean.car;

/**
 * 车辆品牌 (GET vendor/brand, in BrandGroupBean).
 */
public class VehicleBrandBean {
    private long id;
    private String name;
    //品牌logo, a full url or a path on the image host
    private String logo;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
