package com.zaldalor.devicemodule.bean;

import com.baidu.mapapi.model.LatLng;
import com.zaldalor.basemodule.bean.device.DeviceLocation;

/**
 * One point of a route's speed chart (RouteTrackActivity, LineChartView): the GPS fix and the
 * chart coordinates LineChartView computes for it.
 */
public class LineChartData {
    private int direction;
    private long gpsTime;
    private int speed;
    private double latitude;
    private double longitude;
    private float x;
    private float y;

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public long getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(long gpsTime) {
        this.gpsTime = gpsTime;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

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

    /** The point in Baidu (bd09ll) coordinates, for the map. */
    public LatLng getLatLng() {
        return DeviceLocation.getGpsLatLng(latitude, longitude);
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
