package com.zaldalor.survey.bean;
import java.io.Serializable;

public class SurveyDriverLicense implements Serializable {
    private String firstLicenseUrl;
    private String secondLicenseUrl;
    private String name;
    private String phone;
    private String licenseNo;
    private int sex;
    private String birthday;
    private String firstReceiveTime;
    private String validUntil;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getFirstReceiveTime() {
        return firstReceiveTime;
    }

    public void setFirstReceiveTime(String firstReceiveTime) {
        this.firstReceiveTime = firstReceiveTime;
    }

    public String getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(String validUntil) {
        this.validUntil = validUntil;
    }
}
