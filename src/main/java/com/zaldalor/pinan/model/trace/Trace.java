/*
 * Holds one GPS track point and turns it into Baidu map data. getLatLng converts the raw GPS
 * latitude and longitude into Baidu map coordinates on each call. select places a marker at that
 * point when alarmNO is 18 to 21, picking one of four caller-supplied icons. Fields are public and
 * set from outside, so an unset alarmNO stays -1 and select then returns null.
 */
package com.zaldalor.pinan.model.trace;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class Trace {

    public long deviceCode;
    public long routeId;
    public long gpsTime;
    public double longitude;
    public double latitude;
    public double altitude;
    public double speed;
    public int direction;
    public int isLocation;
    public double longitude_bd;//百度坐标的longitude
    public double latitude_bd;//百度坐标的latitude
    public int alarmNO = -1;//报警类型 (告警编号: 18急加速 | 19急刹车 | 20急转弯 | 21震动)(默认设置为-1)

    /**
     * 由GPS坐标转换为百度地图坐标
     */
    public LatLng getLatLng(){
        // A fresh converter is built on every call and nothing is cached; the result comes from
        // latitude and longitude, not from the longitude_bd and latitude_bd fields.
        CoordinateConverter converter  = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        // LatLng takes latitude first, then longitude.
        converter.coord(new LatLng(this.latitude,this.longitude));
        return converter.convert();
    }

    @Override
    public String toString() {
        // alarmNO is not part of this string.
        return "Trace{" +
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
     * 筛选出需要显示的alarmType
     */
    public OverlayOptions select(BitmapDescriptor bdJishache, BitmapDescriptor bdZhendong, BitmapDescriptor bdJizhuanwan, BitmapDescriptor bdJijiasu){
        OverlayOptions overlayOptions = null;
        // The icon arguments are not in case order: 18 uses the fourth argument, 19 the first, 20
        // the third and 21 the second, so alarmNO 19 yields a marker with bdJishache. Every marker
        // gets z-index 9, period 50, flat and perspective, with anchor (0.5, 1) putting the icon's
        // bottom centre on the point.
        switch (alarmNO){
            case 18:
                overlayOptions = new MarkerOptions()
                        .position(getLatLng())
                        .icon(bdJijiasu)
                        .zIndex(9).period(50).flat(true)
                        .anchor(0.5f, 1).perspective(true);
                break;
            case 19:
                overlayOptions = new MarkerOptions()
                        .position(getLatLng())
                        .icon(bdJishache)
                        .zIndex(9).period(50).flat(true)
                        .anchor(0.5f, 1).perspective(true);
                break;
            case 20:
                overlayOptions = new MarkerOptions()
                        .position(getLatLng())
                        .icon(bdJizhuanwan)
                        .zIndex(9).period(50).flat(true)
                        .anchor(0.5f, 1).perspective(true);
                break;
            case 21:
                overlayOptions = new MarkerOptions()
                        .position(getLatLng())
                        .icon(bdZhendong)
                        .zIndex(9).period(50).flat(true)
                        .anchor(0.5f, 1).perspective(true);
                break;
        }
        // Null for -1 or any value outside 18 to 21, so callers must check it before adding it to
        // a map.
        return overlayOptions;
    }
}
