/*
 * Holds one driving-licence record: holder details, licence number, validity dates, picture links
 * and review state, all in private fields reached through plain getters and setters. It is built
 * empty and filled by setters, or filled at once by the full constructor, and no method checks or
 * converts a value.
 */
package com.zaldalor.basemodule.bean;

import java.io.Serializable;

/**
 * 用户驾照信息类
 */

public class UserDriverLicense implements Serializable{

    /**
     * Fixed so that serialized licence data stays readable after compatible class changes;
     * changing it breaks reading of earlier serialized instances.
     */
    private static final long serialVersionUID = 7014509530713577381L;

    /**
     * The record's own id, separate from uid, which ties the licence to a user.
     */
    private long id;//驾照ID
    private long uid;//用户ID
    private String name;//姓名
    private String licenseNo;//驾驶证号
    private int sex;//性别

    /**
     * Dates are kept as strings exactly as given; nothing here parses them or compares validUntil
     * with the current date, so expiry is left for the caller to judge.
     */
    private String birthday;//生日
    private String firstReceiveTime;//初次领证日期
    private String validUntil;//过期时间

    private String licensePic;//驾驶证图片
    /**
     * certified and allowEdit are plain ints whose values this class never interprets.
     */
    private int certified;//审核状态
    private String desc;//审核失败原因
    private int allowEdit;//有没有资格编辑
    /**
     * Kept alongside licensePic; the class stores the single picture and the two side images
     * without linking them.
     */
    private String firstLicenseUrl;//驾驶证正面图片
    private String secondLicenseUrl;//驾驶证反面图片
    private String submitTime;//提交审核时间
    private String createTime;//创建时间


    /**
     * Leaves strings null and numbers 0 until the setters run.
     */
    public UserDriverLicense() {}
    /**
     * Takes all 16 fields in declaration order; neighbouring parameters of the same type (id and
     * uid, the date strings, the picture URLs) compile if swapped, so the order has to be matched
     * by hand.
     */
    public UserDriverLicense(long id, long uid, String name, String licenseNo, int sex,
                             String birthday, String firstReceiveTime, String validUntil, String licensePic, int certified, String desc,
                             int allowEdit, String firstLicenseUrl, String secondLicenseUrl, String submitTime, String createTime) {
        super();
        this.id = id;
        this.uid = uid;
        this.name = name;
        this.licenseNo = licenseNo;
        this.sex = sex;
        this.birthday = birthday;
        this.firstReceiveTime = firstReceiveTime;
        this.validUntil = validUntil;
        this.licensePic = licensePic;
        this.certified = certified;
        this.desc = desc;
        this.allowEdit = allowEdit;
        this.firstLicenseUrl = firstLicenseUrl;
        this.secondLicenseUrl = secondLicenseUrl;
        this.submitTime = submitTime;
        this.createTime = createTime;
    }

    /**
     * Each accessor reads or assigns exactly one field, with no copying or checks.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getCertified() {
        return certified;
    }

    public void setCertified(int certified) {
        this.certified = certified;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getLicensePic() {
        return licensePic;
    }

    public void setLicensePic(String licensePic) {
        this.licensePic = licensePic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getAllowEdit() {
        return allowEdit;
    }

    public void setAllowEdit(int allowEdit) {
        this.allowEdit = allowEdit;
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

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Prints all 16 fields with strings in single quotes, so a null shows as 'null'.
     */
    @Override
    public String toString() {
        return "UserDriverLicense{" +
                "id=" + id +
                ", uid=" + uid +
                ", name='" + name + '\'' +
                ", licenseNo='" + licenseNo + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", firstReceiveTime='" + firstReceiveTime + '\'' +
                ", validUntil='" + validUntil + '\'' +
                ", licensePic='" + licensePic + '\'' +
                ", certified=" + certified +
                ", desc='" + desc + '\'' +
                ", allowEdit=" + allowEdit +
                ", firstLicenseUrl='" + firstLicenseUrl + '\'' +
                ", secondLicenseUrl='" + secondLicenseUrl + '\'' +
                ", submitTime='" + submitTime + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
