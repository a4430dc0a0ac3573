package com.zaldalor.pinan.bean.violationquery;

/**
 * 违章车辆 (GET vendor/violation/vehicle).
 */
public class VehicleBean {
    /**
     * 查询城市, comma-separated
     */
    public String city;
    //车牌号 (省份简称 + plate)
    public String licensePlate;
    public String vin;
    public String engineNo;
    //1: 主动提醒
    public int autoQuery;

    /** 车牌省份简称, the first character of licensePlate */
    public String getProvince() {
        return licensePlate == null || licensePlate.isEmpty() ? "" : licensePlate.substring(0, 1);
    }

    /** 车牌号 without the province */
    public String getPlate() {
        return licensePlate == null || licensePlate.isEmpty() ? "" : licensePlate.substring(1);
    }
}
