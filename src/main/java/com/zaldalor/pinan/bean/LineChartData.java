/*
 * Holds one sample point of a route chart, with its index, titles, height value, GPS time,
 * position and direction. getLatLng turns the stored raw GPS latitude and longitude into a LatLng
 * in the coordinate system of the Baidu map SDK, so the point can be drawn on that map. The
 * five-argument constructor sets only the chart fields. Position and direction must be assigned
 * afterwards, or they stay 0.
 */
package com.zaldalor.pinan.bean;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class LineChartData {
    public int index;
    public String title;
    public String subtitle;
    public float height;
    public double longitude;
    public double latitude;
    public int direction;
    public long gpsTime;

    /**
     * Leaves longitude, latitude and direction at 0; getLatLng on such an object converts the
     * point (0, 0).
     */
    public LineChartData(int index, String title, String subtitle, float height, long gpsTime) {
        this.index = index;
        this.title = title;
        this.subtitle = subtitle;
        this.height = height;
        this.gpsTime = gpsTime;
    }

    /**
     * Builds a new converter on each call, marks the input as GPS coordinates and converts
     * latitude and longitude, in that order, into Baidu map coordinates; the fields themselves
     * stay unchanged.
     */
    public LatLng getLatLng(){
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(latitude,longitude));
        return converter.convert();
    }

    public LineChartData() {
    }

    @Override
    public String toString() {
        return "LineChartData{" +
                "index=" + index +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", height=" + height +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", direction=" + direction +
                ", gpsTime=" + gpsTime +
                '}';
    }
}
