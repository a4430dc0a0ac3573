/*
 * Carries one wrecker's vehicle registration details as plain fields: the wrecker record id it
 * belongs to, the plate, frame and engine numbers, a type name, two licence image URLs and string
 * timestamps. SurveyApi.updateWreckerVehicle returns it, and SurveyWreckerBean holds it as its
 * vehicle.
 */
package com.zaldalor.survey.bean;
import java.io.Serializable;

/**
 * There is no toString override, so logging this object, including through
 * SurveyWreckerBean.toString, shows only the class name and hash code.
 */
public class SurveyDrivingLicense implements Serializable {
    /**
     * The fixed serialization id lets this object be serialized on its own or inside a
     * SurveyWreckerBean.
     */
    private static final long serialVersionUID = -2515403436935980090L;

    /**
     * wreckerId is a primitive long, so an absent value reads as 0.
     */
    private long wreckerId;             //拖车记录id
    private String licensePlate;        //车牌号
    private String framenumber;         //车辆架构号
    private String engineNo;            //车辆发动机号
    private String typeName;
    /**
     * The two URLs are stored as given; nothing here checks that they are present or well formed.
     */
    private String firstLicenseUrl;
    private String secondLicenseUrl;
    private String registerTime;
    private String createTime;          //创建时间
    private String updateTime;          //更新时间

    public long getWreckerId() {
        return wreckerId;
    }

    public void setWreckerId(long wreckerId) {
        this.wreckerId = wreckerId;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getFramenumber() {
        return framenumber;
    }

    public void setFramenumber(String framenumber) {
        this.framenumber = framenumber;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getFirstLicenseUrl() {
        return firstLicenseUrl;
    }

    public void setFirstLicenseUrl(String firstLicenseUrl) {
        this.firstLicenseUrl = firstLicenseUrl;
    }

    public String getSecondLicenseUrl() {
        return secondLicenseUrl;
    }

    public void setSecondLicenseUrl(String secondLicenseUrl) {
        this.secondLicenseUrl = secondLicenseUrl;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
