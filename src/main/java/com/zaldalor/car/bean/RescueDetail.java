package com.zaldalor.car.bean;

/**
 * A rescue order (merchant/order): the chosen service type ids (comma-joined) and their names, the
 * car's position (WGS84) and the merchant's, and when it was made and reached.
 */
public class RescueDetail {

    private long id;
    private String serviceType;
    private String serviceName;
    private double latitude;
    private double longitude;
    private String mchName;
    private String mchTel;
    private String mchLogoUrl;
    private double mchLatitude;
    private double mchLongitude;
    private String createTime;
    private String arrivedTime;

    public long getId() {
        return id;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceName() {
        return serviceName;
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

    public String getMchName() {
        return mchName;
    }

    public String getMchTel() {
        return mchTel;
    }

    public String getMchLogoUrl() {
        return mchLogoUrl;
    }

    public double getMchLatitude() {
        return mchLatitude;
    }

    public double getMchLongitude() {
        return mchLongitude;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getArrivedTime() {
        return arrivedTime;
    }
}
