/*
 * Carries one accident record as a mutable holder with no behaviour beyond reading, writing and
 * printing its fields. Callers create it with the implicit no-argument constructor, fill it
 * through the setters and read values back through the matching getters, while toString dumps
 * every field for logging. Nothing is validated, converted or kept consistent between fields, so
 * whatever the caller supplies, including nulls and out-of-range numbers, is stored and returned
 * unchanged. Unlike UserDrivingLicense, it does not implement Serializable.
 */
package com.zaldalor.basemodule.bean.accident;

/**
 * 事故信息
 */

public class AccidentBean {

    /**
     * No constructor is declared, so every field starts at its Java default: 0 for long and int,
     * 0.0 for double, null for String. A 0 here cannot be told apart from an explicit 0 set by a
     * caller.
     */
    private long id;
    private long uid;
    private int type;
    /**
     * Times are kept as raw strings; this class never parses them, so their format is whatever the
     * caller stored and no ordering between them is checked.
     */
    private String accidentTime;
    private int categoryId;
    private String categoryName;
    private int dutyCategoryId;
    private int status;
    /**
     * Coordinates default to 0.0, so an unset position reads as latitude 0, longitude 0 rather
     * than as missing.
     */
    private double latitude;
    private double longitude;
    private String location;
    private String remark;
    private int reportStep;
    private String liabilityProtocols;
    private int policeAssistance;
    private long districtId;
    private String assistanceStartTime;
    /**
     * Both proportions are plain doubles with no range check; a value of 1.5 or -0.2 is stored and
     * printed as given.
     */
    private double liabilityProportion;
    private String description;
    private double fakeProportion;
    private long trafficUid;
    private String trafficEndTime;
    /**
     * channelUid and trafficUid are separate long ids, each beside its own end-time string;
     * nothing here links an id to its time.
     */
    private long channelUid;
    private String channelEndtime;
    private String trafficRemark;
    private String takeEvidenceTime;
    private int sourceType;
    private int flowStatus;
    /**
     * The int cancel and the String canceled are separate fields; setting one does not change the
     * other.
     */
    private int cancel;
    private String canceled;
    private long cancelerId;
    private int accidentPattern;
    private int fulfillWay;
    private String policeName;
    private String policePhone;
    private int policeType;
    private String policeSignature;
    /**
     * The amount is a String, so no arithmetic or rounding happens here; callers must parse it
     * themselves.
     */
    private String fulfillWayMoney;
    private String accidentBillNo;
    private String created;
    private String serverTime;
    private String disputeHandleTime;
    /**
     * These text fields sit beside the int codes accidentPattern and fulfillWay but are not
     * derived from them, so both must be set if both are read.
     */
    private String accidentPatternText;
    private String fulfillWayText;
    private int trafficHandleState;


    public long getId() {
        return id;
    }

    /**
     * Like every setter below, it stores the argument as given with no validation, and the class
     * has no synchronisation, so instances shared between threads need outside locking.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * type, status, flowStatus, sourceType and the other int codes carry no meaning inside this
     * class; it never compares them against named constants.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAccidentTime() {
        return accidentTime;
    }

    /**
     * Stores the string reference unchanged; passing null makes later reads and toString report
     * null.
     */
    public void setAccidentTime(String accidentTime) {
        this.accidentTime = accidentTime;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getDutyCategoryId() {
        return dutyCategoryId;
    }

    public void setDutyCategoryId(int dutyCategoryId) {
        this.dutyCategoryId = dutyCategoryId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * No range check: 200.0 is stored and returned as 200.0.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getReportStep() {
        return reportStep;
    }

    public void setReportStep(int reportStep) {
        this.reportStep = reportStep;
    }

    public String getLiabilityProtocols() {
        return liabilityProtocols;
    }

    public void setLiabilityProtocols(String liabilityProtocols) {
        this.liabilityProtocols = liabilityProtocols;
    }

    /**
     * policeAssistance is an int, not a boolean, so any int value is accepted; this class defines
     * no allowed set.
     */
    public int getPoliceAssistance() {
        return policeAssistance;
    }

    public void setPoliceAssistance(int policeAssistance) {
        this.policeAssistance = policeAssistance;
    }

    public long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(long districtId) {
        this.districtId = districtId;
    }

    public String getAssistanceStartTime() {
        return assistanceStartTime;
    }

    public void setAssistanceStartTime(String assistanceStartTime) {
        this.assistanceStartTime = assistanceStartTime;
    }

    public double getLiabilityProportion() {
        return liabilityProportion;
    }

    public void setLiabilityProportion(double liabilityProportion) {
        this.liabilityProportion = liabilityProportion;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getFakeProportion() {
        return fakeProportion;
    }

    public void setFakeProportion(double fakeProportion) {
        this.fakeProportion = fakeProportion;
    }

    public long getTrafficUid() {
        return trafficUid;
    }

    public void setTrafficUid(long trafficUid) {
        this.trafficUid = trafficUid;
    }

    public String getTrafficEndTime() {
        return trafficEndTime;
    }

    public void setTrafficEndTime(String trafficEndTime) {
        this.trafficEndTime = trafficEndTime;
    }

    public long getChannelUid() {
        return channelUid;
    }

    public void setChannelUid(long channelUid) {
        this.channelUid = channelUid;
    }

    /**
     * The accessor keeps the field's lowercase t, so JavaBeans introspection sees the property as
     * channelEndtime, not channelEndTime.
     */
    public String getChannelEndtime() {
        return channelEndtime;
    }

    public void setChannelEndtime(String channelEndtime) {
        this.channelEndtime = channelEndtime;
    }

    public String getTrafficRemark() {
        return trafficRemark;
    }

    public void setTrafficRemark(String trafficRemark) {
        this.trafficRemark = trafficRemark;
    }

    public String getTakeEvidenceTime() {
        return takeEvidenceTime;
    }

    public void setTakeEvidenceTime(String takeEvidenceTime) {
        this.takeEvidenceTime = takeEvidenceTime;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getFlowStatus() {
        return flowStatus;
    }

    public void setFlowStatus(int flowStatus) {
        this.flowStatus = flowStatus;
    }

    /**
     * Returns the int flag only; the related canceled text and cancelerId must be read separately.
     */
    public int getCancel() {
        return cancel;
    }

    public void setCancel(int cancel) {
        this.cancel = cancel;
    }

    public String getCanceled() {
        return canceled;
    }

    public void setCanceled(String canceled) {
        this.canceled = canceled;
    }

    public long getCancelerId() {
        return cancelerId;
    }

    public void setCancelerId(long cancelerId) {
        this.cancelerId = cancelerId;
    }

    public int getAccidentPattern() {
        return accidentPattern;
    }

    public void setAccidentPattern(int accidentPattern) {
        this.accidentPattern = accidentPattern;
    }

    public int getFulfillWay() {
        return fulfillWay;
    }

    public void setFulfillWay(int fulfillWay) {
        this.fulfillWay = fulfillWay;
    }

    public String getPoliceName() {
        return policeName;
    }

    public void setPoliceName(String policeName) {
        this.policeName = policeName;
    }

    public String getPolicePhone() {
        return policePhone;
    }

    public void setPolicePhone(String policePhone) {
        this.policePhone = policePhone;
    }

    public int getPoliceType() {
        return policeType;
    }

    public void setPoliceType(int policeType) {
        this.policeType = policeType;
    }

    public String getPoliceSignature() {
        return policeSignature;
    }

    public void setPoliceSignature(String policeSignature) {
        this.policeSignature = policeSignature;
    }

    /**
     * Returns the amount text exactly as stored, possibly null; no numeric form is offered.
     */
    public String getFulfillWayMoney() {
        return fulfillWayMoney;
    }

    public void setFulfillWayMoney(String fulfillWayMoney) {
        this.fulfillWayMoney = fulfillWayMoney;
    }

    public String getAccidentBillNo() {
        return accidentBillNo;
    }

    public void setAccidentBillNo(String accidentBillNo) {
        this.accidentBillNo = accidentBillNo;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Returned as stored; no clock is read here, so it reflects only what the last setServerTime
     * call supplied.
     */
    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getDisputeHandleTime() {
        return disputeHandleTime;
    }

    public void setDisputeHandleTime(String disputeHandleTime) {
        this.disputeHandleTime = disputeHandleTime;
    }

    public String getAccidentPatternText() {
        return accidentPatternText;
    }

    public void setAccidentPatternText(String accidentPatternText) {
        this.accidentPatternText = accidentPatternText;
    }

    public String getFulfillWayText() {
        return fulfillWayText;
    }

    public void setFulfillWayText(String fulfillWayText) {
        this.fulfillWayText = fulfillWayText;
    }

    /**
     * Like the other int getters, returns 0 when the setter was never called.
     */
    public int getTrafficHandleState() {
        return trafficHandleState;
    }

    public void setTrafficHandleState(int trafficHandleState) {
        this.trafficHandleState = trafficHandleState;
    }

    /**
     * Concatenates each field in declaration order. Strings are wrapped in single quotes and nulls
     * print as 'null', so a stored null and the literal text null look the same; doubles use
     * Double.toString, so latitude 31.2 prints as latitude=31.2 and an unset one as 0.0. A fresh
     * instance yields AccidentBean{id=0, uid=0, type=0, accidentTime='null', ...
     * trafficHandleState=0}. Unlike UserDrivingLicense.toString, nothing is omitted, so the police
     * name, phone and signature text also appear in the output.
     */
    @Override
    public String toString() {
        return "AccidentBean{" +
                "id=" + id +
                ", uid=" + uid +
                ", type=" + type +
                ", accidentTime='" + accidentTime + '\'' +
                ", categoryId=" + categoryId +
                ", categoryName='" + categoryName + '\'' +
                ", dutyCategoryId=" + dutyCategoryId +
                ", status=" + status +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", location='" + location + '\'' +
                ", remark='" + remark + '\'' +
                ", reportStep=" + reportStep +
                ", liabilityProtocols='" + liabilityProtocols + '\'' +
                ", policeAssistance=" + policeAssistance +
                ", districtId=" + districtId +
                ", assistanceStartTime='" + assistanceStartTime + '\'' +
                ", liabilityProportion=" + liabilityProportion +
                ", description='" + description + '\'' +
                ", fakeProportion=" + fakeProportion +
                ", trafficUid=" + trafficUid +
                ", trafficEndTime='" + trafficEndTime + '\'' +
                ", channelUid=" + channelUid +
                ", channelEndtime='" + channelEndtime + '\'' +
                ", trafficRemark='" + trafficRemark + '\'' +
                ", takeEvidenceTime='" + takeEvidenceTime + '\'' +
                ", sourceType=" + sourceType +
                ", flowStatus=" + flowStatus +
                ", cancel=" + cancel +
                ", canceled='" + canceled + '\'' +
                ", cancelerId=" + cancelerId +
                ", accidentPattern=" + accidentPattern +
                ", fulfillWay=" + fulfillWay +
                ", policeName='" + policeName + '\'' +
                ", policePhone='" + policePhone + '\'' +
                ", policeType=" + policeType +
                ", policeSignature='" + policeSignature + '\'' +
                ", fulfillWayMoney='" + fulfillWayMoney + '\'' +
                ", accidentBillNo='" + accidentBillNo + '\'' +
                ", created='" + created + '\'' +
                ", serverTime='" + serverTime + '\'' +
                ", disputeHandleTime='" + disputeHandleTime + '\'' +
                ", accidentPatternText='" + accidentPatternText + '\'' +
                ", fulfillWayText='" + fulfillWayText + '\'' +
                ", trafficHandleState=" + trafficHandleState +
                '}';
    }
}
