package com.zaldalor.basemodule.bean.device;

import com.baidu.mapapi.model.LatLng;
import com.zaldalor.maplibrary.coordinate.CoordTransform;
import java.io.Serializable;

/**
 * 设备上报的一个位置 (WGS-84)
 */
public class DeviceLocation implements Serializable {

    private double latitude;
    private double longitude;
    private int direct;//方向
    private int speed;
    private String gpsTime;
    private int alarmNo;//报警编号

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getDirect() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public int getAlarmNo() {
        return alarmNo;
    }

    public void setAlarmNo(int alarmNo) {
        this.alarmNo = alarmNo;
    }

    /**
     * This location converted to Baidu (bd09ll) coordinates.
     */
    public LatLng convertGpsLatLng() {
        return getGpsLatLng(latitude, longitude);
    }

    public static LatLng getGpsLatLng(double latitude, double longitude) {
        double[] bd = CoordTransform.INSTANCE.wgs84ToBd09(latitude, longitude);
        return new LatLng(bd[0], bd[1]);
    }
}
