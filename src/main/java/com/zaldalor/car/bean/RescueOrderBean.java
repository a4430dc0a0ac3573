/*
 * Holds one rescue order as plain public fields covering the merchant's name, phone, logo and
 * position and the order's own position, distance, service and times. Getters and setters cover
 * most of the fields, and toString prints them on one line.
 */
package com.zaldalor.car.bean;

public class RescueOrderBean {

    /**
     * Times are kept as strings exactly as received, and nothing in this class parses them.
     */
    public String createTime;
    public String mchTel;
    public int mchId;
    public String serviceType;
    /**
     * The spelling mchLongititude is carried into its getter, setter and toString, so renaming it
     * means changing all of them together.
     */
    public double mchLongititude;
    public String serviceName;
    public int id;
    /**
     * distance is stored as given; nothing here computes it from the coordinates.
     */
    public double distance;
    public double mchLatitude;
    /**
     * longitude has no getter or setter, so it is read and written only through the public field.
     */
    public double longitude;
    public double latitude;
    public String arrivedTime;
    public String mchName;
    /**
     * mchLogoUrl has no accessors and is left out of toString.
     */
    public String mchLogoUrl;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMchTel() {
        return mchTel;
    }

    public void setMchTel(String mchTel) {
        this.mchTel = mchTel;
    }

    public int getMchId() {
        return mchId;
    }

    public void setMchId(int mchId) {
        this.mchId = mchId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public double getMchLongititude() {
        return mchLongititude;
    }

    public void setMchLongititude(double mchLongititude) {
        this.mchLongititude = mchLongititude;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getMchLatitude() {
        return mchLatitude;
    }

    public void setMchLatitude(double mchLatitude) {
        this.mchLatitude = mchLatitude;
    }

    /**
     * The int overload widens to double, so setLatitude(30) stores 30.0. There is no getLatitude,
     * so reads go through the public field.
     */
    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(String arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public String getMchName() {
        return mchName;
    }

    public void setMchName(String mchName) {
        this.mchName = mchName;
    }


    @Override
    public String toString() {
        // Prints every field except mchLogoUrl, with string fields in quotes, so a null string
        // shows as 'null' inside them.
        return "RescueOrderBean{" +
                "createTime='" + createTime + '\'' +
                ", mchTel='" + mchTel + '\'' +
                ", mchId=" + mchId +
                ", serviceType='" + serviceType + '\'' +
                ", mchLongititude=" + mchLongititude +
                ", serviceName='" + serviceName + '\'' +
                ", id=" + id +
                ", distance=" + distance +
                ", mchLatitude=" + mchLatitude +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", arrivedTime='" + arrivedTime + '\'' +
                ", mchName='" + mchName + '\'' +
                '}';
    }
}
