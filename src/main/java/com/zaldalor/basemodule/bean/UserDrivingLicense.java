/*
 * Holds one user's vehicle licence record as plain mutable state: either the no-argument
 * constructor plus setters or the full constructor fills it, getters read it back, and toString
 * renders it for logs. It implements Serializable, so instances can be written with standard Java
 * object serialization, and no method checks or transforms any value.
 */
package com.zaldalor.basemodule.bean;

import java.io.Serializable;

public class UserDrivingLicense implements Serializable{
    /**
     * The fixed value replaces the one Java would compute from the class shape, so adding or
     * removing a field keeps older serialized streams readable, while changing this number makes
     * them fail with InvalidClassException.
     */
    private static final long serialVersionUID = -2348955137271290741L;
    private long       id;//数据id
    private long       uid;//用户id
    private String     drivingLicense;//行驶证号
    private String     engineNo;//发动机号
    private String     framenumber;//车架号
    private String     licensePlate;//车牌号
    private String     firstLicenseUrl;//行驶证正面照
    private String     secondLicenseUrl;//行驶证背面照
    private int       certified;//认证状态

    /**
     * Leaves every field at its Java default: ids and certified at 0, strings null.
     */
    public UserDrivingLicense() {
    }

    /**
     * Copies each argument straight into its field in the order given, with no null or range
     * checks.
     */
    public UserDrivingLicense(long id, long uid, String drivingLicense, String engineNo, String framenumber,
                              String licensePlate, String firstLicenseUrl, String secondLicenseUrl, int certified) {
        this.id = id;
        this.uid = uid;
        this.drivingLicense = drivingLicense;
        this.engineNo = engineNo;
        this.framenumber = framenumber;
        this.licensePlate = licensePlate;
        this.firstLicenseUrl = firstLicenseUrl;
        this.secondLicenseUrl = secondLicenseUrl;
        this.certified = certified;
    }

    public int getCertified() {
        return certified;
    }

    public void setCertified(int certified) {
        this.certified = certified;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getFramenumber() {
        return framenumber;
    }

    public void setFramenumber(String framenumber) {
        this.framenumber = framenumber;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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

    /**
     * Both photo URL fields are left out; strings are quoted, so a null plate prints as
     * licensePlate='null'.
     */
    @Override
    public String toString() {
        return "UserDrivingLicense{" +
                "id=" + id +
                ", uid=" + uid +
                ", drivingLicense='" + drivingLicense + '\'' +
                ", engineNo='" + engineNo + '\'' +
                ", framenumber='" + framenumber + '\'' +
                ", licensePlate='" + licensePlate + '\'' +
                ", certified=" + certified +
                '}';
    }
}
