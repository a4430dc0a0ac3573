/*
 * Holds one alarm point recorded on a device's route and turns it into a map marker. getLatLng
 * converts the stored GPS latitude and longitude into Baidu map coordinates. select uses that
 * position to build a MarkerOptions whose icon is the descriptor picked by alarmNO. All four
 * markers share the same z-order, anchor and flat, perspective styling.
 */
package com.zaldalor.pinan.bean.trace;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class TraceAlarm {
    public int id;
    public long routeId;
    /**
     * Defaults to -1, which matches no case in select, so an alarm whose number was never set
     * yields no marker.
     */
    public int alarmNO=-1;
    public long deviceCode;
    public int isLocation;
    public double longitude;
    public double latitude;
    public double speed;
    public String alarmTime;

    private BitmapDescriptor bdJijiasu;
    private BitmapDescriptor bdJishache;
    private BitmapDescriptor bdJizhuanwan;
    private BitmapDescriptor bdZhendong;

    /**
     * Builds a new converter on each call. LatLng takes latitude first, then longitude.
     */
    public LatLng getLatLng(){
        // 将GPS设备采集的原始GPS坐标转换成百度坐标
        CoordinateConverter converter  = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        // 待转换坐标
        converter.coord(new LatLng(latitude,longitude));

        return converter.convert();
    }

    // 按报警类型选择标记图标，未知类型返回 null
    public OverlayOptions select(BitmapDescriptor bdJijiasu, BitmapDescriptor bdJishache,
                                 BitmapDescriptor bdJizhuanwan, BitmapDescriptor bdZhendong) {
        OverlayOptions option=null;
        // Mapping: 21 uses bdJishache, 18 bdZhendong, 20 bdJizhuanwan and 19 bdJijiasu. For
        // example, alarmNO 19 produces a marker at the converted position with the bdJijiasu icon.
        switch (alarmNO) {
            case 21:
                // anchor(0.5f, 1.0f) places the bottom centre of the icon on the alarm position.
                option = new MarkerOptions()
                        .position(getLatLng())
                        .icon(bdJishache)
                        .zIndex(9)
                        .period(50)
                        .flat(true)
                        .anchor(0.5f, 1.0f)
                        .perspective(true);
                break;
            case 18:
                option = new MarkerOptions()
                        .position(getLatLng())
                        .icon(bdZhendong)
                        .zIndex(9)
                        .period(50)
                        .flat(true)
                        .anchor(0.5f, 1.0f)
                        .perspective(true);
                break;
            case 20:
                option = new MarkerOptions()
                        .position(getLatLng())
                        .icon(bdJizhuanwan)
                        .zIndex(9)
                        .period(50)
                        .flat(true)
                        .anchor(0.5f, 1.0f)
                        .perspective(true);
                break;
            case 19:
                option = new MarkerOptions()
                        .position(getLatLng())
                        .icon(bdJijiasu)
                        .zIndex(9)
                        .period(50)
                        .flat(true)
                        .anchor(0.5f, 1.0f)
                        .perspective(true);
                break;
        }
        return option;

    }

    @Override
    public String toString() {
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
