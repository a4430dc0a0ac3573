package com.zaldalor.pinan.bean.car;

/**
 * 车系 (GET vendor/brand/{id}/series).
 */
public class VehicleSeriesBean {
    private long id;
    private long brandId;
    private String seriesName;
    //车系图片, a full url or a path on the image host
    private String seriesImg;

    public long getId() {
        return id;
    }

    public long getBrandId() {
        return brandId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getSeriesImg() {
        return seriesImg;
    }
}
