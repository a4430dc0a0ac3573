/*
 * Represents one GPS sample of a route's track and turns it into Baidu map objects. On each call,
 * getLatLng converts the raw GPS latitude and longitude into the map's coordinate system. select
 * uses that position to build an alarm marker whose icon depends on alarmNO. A sample without a
 * recognised alarm code produces no marker.
 */
package com.zaldalor.pinan.route.bean;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class TrackBean {

    public long deviceCode;
    public long routeId;
    public long gpsTime;
    public double longitude;
    public double latitude;
    public double altitude;
    public double speed;
    public int direction;
    public int isLocation;
    public int alarmNO = -1;//预警类型,-1无报警
    /**
     * Stored and printed, but getLatLng ignores this and latitude_bd and always converts from the
     * raw latitude and longitude.
     */
    public double longitude_bd;
    public double latitude_bd;

    public LatLng getLatLng() {
        // A new converter is made on each call, so repeated calls repeat the conversion.
        CoordinateConverter converter = new CoordinateConverter();
// CoordType.GPS 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);
// sourceLatLng待转换坐标
        converter.coord(new LatLng(latitude, longitude));
        return converter.convert();
    }

    @Override
    public String toString() {
        return "TrackBean{" +
                "deviceCode=" + deviceCode +
                ", routeId=" + routeId +
                ", gpsTime=" + gpsTime +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", altitude=" + altitude +
                ", speed=" + speed +
                ", direction=" + direction +
                ", isLocation=" + isLocation +
                ", longitude_bd=" + longitude_bd +
                ", latitude_bd=" + latitude_bd +
                '}';
    }

    /**
     * Returns null for any alarmNO other than 18 to 21, including the default -1, so callers must
     * check before adding the overlay. The icon parameters come in a different order from the
     * codes: 18 uses bdJijiasu, the last one.
     */
    public OverlayOptions select(BitmapDescriptor bdJishache, BitmapDescriptor bdZhendong,
                                 BitmapDescriptor bdJizhuanwan, BitmapDescriptor bdJijiasu) {
        OverlayOptions overlay = null;
        switch (alarmNO) {
            case 19://急刹车
                // All four markers share zIndex 9 and period 50, lie flat with perspective, and
                // anchor at bottom centre (0.5, 1) so the icon's base sits on the point.
                overlay = new MarkerOptions().position(getLatLng()).icon(bdJishache).zIndex(9).period(50)
                        .flat(true).anchor(0.5f, 1f).perspective(true);
                break;
            case 21://震动
                overlay = new MarkerOptions().position(getLatLng()).icon(bdZhendong).zIndex(9).period(50)
                        .flat(true).anchor(0.5f, 1f).perspective(true);
                break;
            case 20://急转弯
                overlay = new MarkerOptions().position(getLatLng()).icon(bdJizhuanwan).zIndex(9).period(50)
                        .flat(true).anchor(0.5f, 1f).perspective(true);
                break;
            case 18://急加速
                overlay = new MarkerOptions().position(getLatLng()).icon(bdJijiasu).zIndex(9).period(50)
                        .flat(true).anchor(0.5f, 1f).perspective(true);
                break;
        }
        return overlay;
    }
}
