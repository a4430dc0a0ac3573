/*
 * Holds the data for one vehicle in an accident: owner and plate, licence photos, insurance
 * company and policy, liability and evidence details, and the ids linking it to an accident and a
 * user. Every field is public and also has a getter and setter that store and return the value
 * unchanged, so code may use either path with the same effect. It implements Serializable, which
 * lets AccidentOrderBean, itself Serializable, carry a list of these. It is also the element type
 * of the tow lists in AccidentDetailBean and PerfectReportBean.
 */
package com.zaldalor.accident.bean;

import java.io.Serializable;

public class WreckerBean implements Serializable {

    /**
     * 维修厂id
     */
    public long id;
    /**
     * 车主姓名
     */
    public String name;
    /**
     * 车牌号
     */
    public String licensePlate;

    /**
     * 拖车手机号
     */
    public String phone;
    /**
     * 驾驶证
     */
    public String drivingLicense;
    /**
     * 保险公司id
     */
    public long insuranceCompanyId;
    /**
     * 是否是第一责任方：0：是 1：否
     */
    public int stance;
    /**
     * 事故id
     */
    public long accidentId;
    /**
     * 签名
     */
    public String signature;
    /**
     * 设备code
     */
    public long deviceCode;
    /**
     * 维修厂类型id
     */
    public long vehicleTypeId;
    /**
     * 用户id
     */
    public long uid;
    /**
     * 驾驶证正本照片
     */
    public String driverLicensePic;
    /**
     * 行驶证正本照片
     */
    public String drivingLicensePic;
    /**
     * 车辆类别
     */
    public String vehicleCategory;
    /**
     * 碰撞部位
     */
    public String collisionParts;
    /**
     * 商业险保险单号
     */
    public String businessPolicyNo;
    /**
     * 责任类型： 1：专属，2：全责，3：同责，4：主责，5：无责，6：购买不计免赔 7：三者VS三者
     */
    public int liabilityType;
    /**
     * 取证类型：  0：非取证，1：已取证
     */
    public int evidenceType;
    /**
     * 车辆取证单号
     */
    public String evidenceBillNo;
    /**
     * 交通事故证明号
     */
    public String evidenceCaseNo;
    /**
     * 交通事故证明图片
     */
    public String evidenceBillImage;
    /**
     * 交强险保险公司名称
     */
    public String insuranceCompanyName;
    /**
     * 交强险保险公司电话
     */
    public String insuranceCompanyTel;
    /**
     * 第三者车辆结束定损时间
     */
    public String insuranceCompanyTime;

    /**
     * This class has three separate ids: id, accidentId and uid. None is derived from another, and
     * each reads 0 until set.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public long getInsuranceCompanyId() {
        return insuranceCompanyId;
    }

    public void setInsuranceCompanyId(long insuranceCompanyId) {
        this.insuranceCompanyId = insuranceCompanyId;
    }

    /**
     * The flag is inverted: 0 marks the first responsible party and 1 marks the other. The 0 that
     * an unset object reports therefore reads as first party.
     */
    public int getStance() {
        return stance;
    }

    public void setStance(int stance) {
        this.stance = stance;
    }

    public long getAccidentId() {
        return accidentId;
    }

    /**
     * Nothing in this class ties the value to an AccidentDetailBean id; the caller fills it in.
     */
    public void setAccidentId(long accidentId) {
        this.accidentId = accidentId;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * The string is stored as given. In toString it is the only string printed without surrounding
     * quotes.
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

    public long getDeviceCode() {
        return deviceCode;
    }

    /**
     * Kept as a long number rather than text, so any leading zeros in a code are not preserved.
     */
    public void setDeviceCode(long deviceCode) {
        this.deviceCode = deviceCode;
    }

    public long getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(long vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getDriverLicensePic() {
        return driverLicensePic;
    }

    public void setDriverLicensePic(String driverLicensePic) {
        this.driverLicensePic = driverLicensePic;
    }

    public String getDrivingLicensePic() {
        return drivingLicensePic;
    }

    public void setDrivingLicensePic(String drivingLicensePic) {
        this.drivingLicensePic = drivingLicensePic;
    }

    public String getVehicleCategory() {
        return vehicleCategory;
    }

    public void setVehicleCategory(String vehicleCategory) {
        this.vehicleCategory = vehicleCategory;
    }

    public String getCollisionParts() {
        return collisionParts;
    }

    public void setCollisionParts(String collisionParts) {
        this.collisionParts = collisionParts;
    }

    public String getBusinessPolicyNo() {
        return businessPolicyNo;
    }

    public void setBusinessPolicyNo(String businessPolicyNo) {
        this.businessPolicyNo = businessPolicyNo;
    }

    /**
     * Codes 1 to 5 carry the same meanings as AccidentDetailBean's dutyCategoryId, and 6 and 7
     * exist only here. The 0 of an unset object matches no listed code.
     */
    public int getLiabilityType() {
        return liabilityType;
    }

    public void setLiabilityType(int liabilityType) {
        this.liabilityType = liabilityType;
    }

    /**
     * The default 0 means not collected. evidenceBillNo, evidenceCaseNo and evidenceBillImage are
     * set separately and are never cleared or checked against this flag.
     */
    public int getEvidenceType() {
        return evidenceType;
    }

    public void setEvidenceType(int evidenceType) {
        this.evidenceType = evidenceType;
    }

    public String getEvidenceBillNo() {
        return evidenceBillNo;
    }

    public void setEvidenceBillNo(String evidenceBillNo) {
        this.evidenceBillNo = evidenceBillNo;
    }

    public String getEvidenceCaseNo() {
        return evidenceCaseNo;
    }

    public void setEvidenceCaseNo(String evidenceCaseNo) {
        this.evidenceCaseNo = evidenceCaseNo;
    }

    public String getEvidenceBillImage() {
        return evidenceBillImage;
    }

    public void setEvidenceBillImage(String evidenceBillImage) {
        this.evidenceBillImage = evidenceBillImage;
    }

    public String getInsuranceCompanyName() {
        return insuranceCompanyName;
    }

    /**
     * The name is stored apart from insuranceCompanyId and insuranceCompanyTel, and setting one
     * does not update the others.
     */
    public void setInsuranceCompanyName(String insuranceCompanyName) {
        this.insuranceCompanyName = insuranceCompanyName;
    }

    public String getInsuranceCompanyTel() {
        return insuranceCompanyTel;
    }

    public void setInsuranceCompanyTel(String insuranceCompanyTel) {
        this.insuranceCompanyTel = insuranceCompanyTel;
    }

    /**
     * A plain string with no parsing; its format is whatever the caller supplies.
     */
    public String getInsuranceCompanyTime() {
        return insuranceCompanyTime;
    }

    public void setInsuranceCompanyTime(String insuranceCompanyTime) {
        this.insuranceCompanyTime = insuranceCompanyTime;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, with numbers bare and strings in single quotes except
        // signature. A null string prints as the text null.
        return "WreckerBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", licensePlate='" + licensePlate + '\'' +
                ", phone='" + phone + '\'' +
                ", drivingLicense='" + drivingLicense + '\'' +
                ", insuranceCompanyId=" + insuranceCompanyId +
                ", stance=" + stance +
                ", accidentId=" + accidentId +
                ", signature=" + signature +
                ", deviceCode=" + deviceCode +
                ", vehicleTypeId=" + vehicleTypeId +
                ", uid=" + uid +
                ", driverLicensePic='" + driverLicensePic + '\'' +
                ", drivingLicensePic='" + drivingLicensePic + '\'' +
                ", vehicleCategory='" + vehicleCategory + '\'' +
                ", collisionParts='" + collisionParts + '\'' +
                ", businessPolicyNo='" + businessPolicyNo + '\'' +
                ", liabilityType=" + liabilityType +
                ", evidenceType=" + evidenceType +
                ", evidenceBillNo='" + evidenceBillNo + '\'' +
                ", evidenceCaseNo='" + evidenceCaseNo + '\'' +
                ", evidenceBillImage='" + evidenceBillImage + '\'' +
                ", insuranceCompanyName='" + insuranceCompanyName + '\'' +
                ", insuranceCompanyTel='" + insuranceCompanyTel + '\'' +
                ", insuranceCompanyTime='" + insuranceCompanyTime + '\'' +
                '}';
    }
}
