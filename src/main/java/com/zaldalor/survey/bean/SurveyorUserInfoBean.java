/*
 * Groups a surveyor's driver licence, vehicle, ID card and car photo objects from the base module
 * into one holder with getters, setters and a toString.
 */
package com.zaldalor.survey.bean;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.UserCarPhoto;
import com.zaldalor.basemodule.bean.UserDriverLicense;
import com.zaldalor.basemodule.bean.UserIdCard;

/**
 * It does not implement Serializable, and each field is null until set. toString prints nested
 * values through their own toString, so an unset field shows as, for example, driver=null.
 */
public class SurveyorUserInfoBean {
    private UserDriverLicense driver;  //驾驶证信息
    private Car vehicle;              //车辆信息
    private UserIdCard idCard;         //身份证照片
    private UserCarPhoto carPhoto;    //车辆照片

    public UserDriverLicense getDriver() {
        return driver;
    }

    public void setDriver(UserDriverLicense driver) {
        this.driver = driver;
    }

    public Car getVehicle() {
        return vehicle;
    }

    public void setVehicle(Car vehicle) {
        this.vehicle = vehicle;
    }

    public UserIdCard getIdCard() {
        return idCard;
    }

    public void setIdCard(UserIdCard idCard) {
        this.idCard = idCard;
    }

    public UserCarPhoto getCarPhoto() {
        return carPhoto;
    }

    public void setCarPhoto(UserCarPhoto carPhoto) {
        this.carPhoto = carPhoto;
    }

    @Override
    public String toString() {
        return "SurveyorUserInfoBean{" +
                "driver=" + driver +
                ", vehicle=" + vehicle +
                ", idCard=" + idCard +
                ", carPhoto=" + carPhoto +
                '}';
    }
}
