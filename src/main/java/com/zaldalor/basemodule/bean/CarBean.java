/*
 * Flat vehicle view with public fields only, read and written directly, plus plate splitting and
 * per-field change checks. hasVehicleInfoChanged combines the checks for plate, frame number and
 * registration, and each check treats null and empty as the same value and otherwise compares
 * exactly.
 */
package com.zaldalor.basemodule.bean;

import android.text.TextUtils;

/**
 * 车辆信息
 */

public class CarBean {
    public int certified = 0;//认证状态
    public String registration;//车辆登记证
    public long deviceCode = 0;//设备编码
    public int deviceType;//设备类型
    /**
     * A String here, unlike Car.imei, which is a long.
     */
    public String imei;//车辆的imei
    public String image;//车系图片

    //车辆基本信息（不变的）
    public String brandName;//品牌名称
    public String licensePlate;//车牌号
    public String framenumber;//车架号（车辆识别代码）
    public String engineNO;//发动机号码
    public String vehicleSeries;//车系
    public String vehicleYear;//车辆年款
    public String vehicleType;//车款式
    public int cId;//车辆型号ID
    public String brandLogo;//车辆品牌LOGO
    public String drivingLicense;//行驶证图片
    public int shockLevel;//震动灵敏度
    public String uuid;//唯一标识

    /**
     * Same split as Car.getProvince, but a null or empty plate yields "" rather than a default
     * character.
     */
    public String getProvince(){
        if(TextUtils.isEmpty(licensePlate)){
            return "";
        }
        return licensePlate.substring(0,1);
    }

    public String getPlate(){
        if(TextUtils.isEmpty(licensePlate)){
            return "";
        }
        return licensePlate.substring(1);
    }


    /**
     * Labels itself Car{ and prints image, vehicleSeries, vehicleYear and vehicleType under Car's
     * names seriesImg, seriesName, typeYear and typeName, so output from both classes reads alike.
     */
    @Override
    public String toString() {
        return "Car{" +
                "certified=" + certified +
                ", registration='" + registration + '\'' +
                ", deviceCode=" + deviceCode +
                ", deviceType=" + deviceType +
                ", imei='" + imei + '\'' +
                ", seriesImg='" + image + '\'' +
                ", brandName='" + brandName + '\'' +
                ", licensePlate='" + licensePlate + '\'' +
                ", framenumber='" + framenumber + '\'' +
                ", engineNO='" + engineNO + '\'' +
                ", seriesName='" + vehicleSeries + '\'' +
                ", typeYear='" + vehicleYear + '\'' +
                ", typeName='" + vehicleType + '\'' +
                ", cId=" + cId +
                ", brandLogo='" + brandLogo + '\'' +
                ", drivingLicense='" + drivingLicense + '\'' +
                ", shockLevel=" + shockLevel +
                ", uuid='" + uuid + '\'' +
                '}';
    }
    /**
     * Returns false at once when both are empty; past that point at least one side has text, so a
     * null stored plate always counts as changed, and otherwise a case-sensitive String.equals
     * decides. Example: stored "" and given null gives false; stored "" and given "A1" gives true.
     */
    public boolean hasLicensePlateChanged(String licensePlate) {
        boolean result = true;
        if (TextUtils.isEmpty(this.licensePlate) && TextUtils.isEmpty(licensePlate)) {
            return false;
        }
        if (this.licensePlate == null || !this.licensePlate.equals(licensePlate)) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Same rule as hasLicensePlateChanged, applied to the frame number.
     */
    public boolean hasFramenumberChanged(String framenumber) {
        boolean result = true;
        if (TextUtils.isEmpty(this.framenumber) && TextUtils.isEmpty(framenumber)) {
            return false;
        }
        if (this.framenumber == null || !this.framenumber.equals(framenumber)) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Same rule again, applied to the registration.
     */
    public boolean hasRegistrationChanged(String registration) {
        boolean result = true;
        if (TextUtils.isEmpty(this.registration) && TextUtils.isEmpty(registration)) {
            return false;
        }
        if (this.registration == null || !this.registration.equals(registration)) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }


    /**
     * 车辆信息是否有更改
     */
    public boolean hasVehicleInfoChanged(String licensePlate, String framenumber, String registration) {
        // Short-circuits on the first field found changed.
        return
                hasLicensePlateChanged(licensePlate)
                        || hasFramenumberChanged(framenumber)
                        || hasRegistrationChanged(registration);
    }






}
