/*
 * Holds one point of a device's track: the raw GPS position, altitude, speed, heading, a location
 * flag, separate Baidu coordinates and an alarm code. getLatLng converts the raw latitude and
 * longitude from the GPS system into a Baidu map LatLng. select uses that position to build a
 * marker whose icon depends on the alarm code, or returns null when the code has no icon.
 */
package com.zaldalor.pinan.device.route.bean;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class TrackBean {

    public long deviceCode;
    public long routeId;
    public long gpsTime;        //gps时间
    public double longitude;
    public double latitude;
    public double altitude;     //高度
    public double speed;        //gps速度
    /**
     * 方向
     */
    public int direction;
    /**
     * Stored as an int flag. This class never reads it.
     */
    public int isLocation;      //是否定位
    /**
     * The stored Baidu coordinates are not used by getLatLng, which converts the raw GPS values
     * every time instead.
     */
    public double longitude_bd; //百度经度
    public double latitude_bd;  //百度纬度

    /**
     * 警报类型，-1 表示无
     */
    public int alarmNO = -1;

    public TrackBean() {

    }

    /**
     * Creates a new converter on each call. The LatLng constructor takes latitude first, which is
     * why the fields are passed in this order.
     */
    public LatLng getLatLng() {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);  //GPS坐标系
        converter.coord(new LatLng(latitude,longitude));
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
     * Only four codes produce a marker: 19 uses zhuanBitmap, 18 uses stepDisBitmap, 20 uses
     * reduceBitmap and 21 uses speedUpBitmap. Any other code, -1 included, returns null, so
     * callers must check before adding an overlay.
     */
    public OverlayOptions select(BitmapDescriptor zhuanBitmap,BitmapDescriptor speedUpBitmap,BitmapDescriptor reduceBitmap,BitmapDescriptor stepDisBitmap) {
        MarkerOptions overlayOptions = null;
        switch (alarmNO) {
            default:
                break;
            case 19:
                // The anchor (0.5, 1.0) puts the icon's bottom centre on the point, and zIndex 9
                // draws it above overlays with a lower z-index.
                overlayOptions = new MarkerOptions()
                        .position(getLatLng())
                        .icon(zhuanBitmap)
                        .zIndex(9)
                        .period(50)//刷新频率
                        .flat(true)
                        .anchor(0.5f, 1.0f)
                        .perspective(true);
                break;
            case 18:
                overlayOptions = new MarkerOptions()
                        .position(getLatLng())
                        .icon(stepDisBitmap)
                        .zIndex(9)
                        .period(50)//刷新频率
                        .flat(true)
                        .anchor(0.5f, 1.0f)
                        .perspective(true);
                break;
            case 20:
                overlayOptions = new MarkerOptions()
                        .position(getLatLng())
                        .icon(reduceBitmap)
                        .zIndex(9)
                        .period(50)//刷新频率
                        .flat(true)
                        .anchor(0.5f, 1.0f)
                        .perspective(true);
                break;
            // This case uses the same marker settings as the three cases above; only the icon
            // differs.
            case 21:
                overlayOptions = new MarkerOptions()
                        .position(getLatLng())
                        .icon(speedUpBitmap)
                        .zIndex(9)
                        .period(50)
                        .flat(true)
                        .anchor(0.5f, 1.0f)
                        .perspective(true);
                break;
        }
        return overlayOptions;
    }
}
