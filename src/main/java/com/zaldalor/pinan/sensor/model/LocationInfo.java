/*
 * Plain data holder for one GPS fix on a trip: address parts, position, altitude, heading, speed,
 * GPS time, device number and upload state. Its field names equal the location_info column names
 * in InsContract.LocationInfo, including _ID, which shares the BaseColumns constant's name.
 */
package com.zaldalor.pinan.sensor.model;

/**
 * GPS信息
 */

public class LocationInfo {
    /**
     * Row id; toString leaves it out.
     */
    public int _ID;
    public int routeId;//行程ID
    public String address;//详细地址
    public double altitude; //高度 Android
    public String street;//街道
    public String city;
    public String province;//省
    public String country;
    public float direction; //方向角度
    public String district;//区
    public double latitude;//纬度
    public double longitude;//经度
    public float speed;//速度
    public String gpsTime;//gps时间
    public String deviceNo;//设备号
    public int isUpload;//是否已上传：0：未上传 1：已上传
    public String uploadTime;//上传时间

    /**
     * Prints every field except _ID, so two rows with the same content produce identical log text.
     */
    @Override
    public String toString() {
        return "LocationInfo{" +
                "routeId=" + routeId +
                ", address='" + address + '\'' +
                ", altitude=" + altitude +
                ", street='" + street + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", country='" + country + '\'' +
                ", direction=" + direction +
                ", district='" + district + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", speed=" + speed +
                ", gpsTime='" + gpsTime + '\'' +
                ", deviceNo='" + deviceNo + '\'' +
                ", isUpload=" + isUpload +
                ", uploadTime='" + uploadTime + '\'' +
                '}';
    }
}
