package com.zaldalor.pinan.bean.violationquery;

/**
 * 一条违章记录 (GET vendor/violation, in VehicleViolationBean).
 */
public class ViolationInfoBean {
    public String licensePlate;
    public String address;
    //违章行为
    public String content;
    //yyyy-MM-dd HH:mm:ss
    public String illegalTime;
    //1: 未处理, 2: 已处理
    public int status;
    //扣分
    public int score;
    //罚款
    public int price;
    public double latitude;
    public double longitude;

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getIllegalTime() {
        return illegalTime;
    }

    public int getStatus() {
        return status;
    }

    public int getScore() {
        return score;
    }

    public int getPrice() {
        return price;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
