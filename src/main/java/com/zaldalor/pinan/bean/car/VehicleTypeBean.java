package com.zaldalor.pinan.bean.car;

/**
 * 车款 (GET vendor/brand/series/{seriesId}/year/{year}/type).
 */
public class VehicleTypeBean {
    private long id;
    private String typeName;
    private String seriesName;

    public long getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }
}
