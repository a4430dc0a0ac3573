/*
 * One point on a line chart with label, height and GPS time. getLatLng converts the point's raw
 * coordinates from GPS into the Baidu map's coordinate system.
 */
package com.zaldalor.pinan.model;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

/**
 * 折线图数据模型
 */
public class LineChartData {

    public int direction;
    public int index;
    public String title;
    public String subtitle;
    public float height;
    public long gpsTime;
    public double latitude;
    public double longitude;

    public LineChartData(int index, String title, String subtitle, float height, long gpsTime) {
        this.index = index;
        this.title = title;
        this.subtitle = subtitle;
        this.height = height;
        this.gpsTime = gpsTime;
    }

    public LineChartData() {
    }

    /**
     * A new converter is built on each call. Neither constructor assigns latitude or longitude, so
     * an unset point converts from (0, 0).
     */
    public LatLng getLatLng() {
        //坐标转换
        CoordinateConverter converter  = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(latitude,longitude));
        return converter.convert();
    }
}
