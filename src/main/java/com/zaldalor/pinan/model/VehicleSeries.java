/*
 * One car series with its id, name and image address, plus a bracketed text form of all three.
 */
package com.zaldalor.pinan.model;

/**
 * 车系对象类
 */

public class VehicleSeries {
    public long seriesId;//车系id
    public String seriesName;//车系名称
    public String seriesImg;//车系图片


    @Override
    public String toString() {
        return "VehicleSeries [seriesId=" + seriesId + ", seriesName=" + seriesName + ", seriesImg=" + seriesImg + "]";
    }
}
