/*
 * Holds one alarm event on a route, with the same GPS-to-Baidu conversion and marker choice as
 * Trace. getLatLng converts latitude and longitude on each call. select uses alarmNO, 18 to 21, to
 * pick which of the four caller-supplied icons to place at that point. Any other value, including
 * the -1 default, gives null. alarmTime is kept as a plain string.
 */
package com.zaldalor.pinan.model.trace;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class TraceAlarm {
    public int id;//报警编号
    public long routeId;//轨迹编号
    public int alarmNO = -1;//报警类型 (告警编号: 18急加速 | 19急刹车 | 20急转弯 | 21震动)(默认设置为-1)
    public long deviceCode;
    public int isLocation;
    public double longitude;
    public double latitude;
    public double speed;
    public String alarmTime;

    /**
     * 由GPS坐标转换为百度地图坐标
     */
    public LatLng getLatLng(){
        // The source type is set to GPS so the stored raw coordinates come back as Baidu map
        // coordinates; a new converter is made per call.
        CoordinateConverter converter  = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(this.latitude,this.longitude));
        return converter.convert();
    }

    private BitmapDescriptor bdJishache,bdZhendong,bdJizhuanwan,bdJijiasu;

    /**
     * 筛选出需要显示的alarmType
     */
    public OverlayOptions select(BitmapDescriptor bdJishache, BitmapDescriptor bdZhendong, BitmapDescriptor bdJizhuanwan, BitmapDescriptor bdJijiasu){
        OverlayOptions overlayOptions = null;
        // Case 18 takes the fourth argument, 19 the first, 20 the third and 21 the second, so
        // alarmNO 21 yields a marker with bdZhendong. All four markers share z-index 9, period 50,
        // flat and perspective, anchored at the icon's bottom centre.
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
        // Null unless alarmNO is 18 to 21, so callers check it before adding it to a map.
        return overlayOptions;
    }

    @Override
    public String toString() {
        // Unlike Trace's string, this one includes alarmNO.
        return "TraceAlarm{" +
                "id=" + id +
                ", routeId=" + routeId +
                ", alarmNO=" + alarmNO +
                ", deviceCode=" + deviceCode +
                ", isLocation=" + isLocation +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", speed=" + speed +
                ", alarmTime='" + alarmTime + '\'' +
                '}';
    }
}
