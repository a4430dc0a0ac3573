/*
 * Holds the full record of one accident as plain data: scalar fields for its kind, times, place,
 * responsibility split, handling parties and progress codes, plus three lists of attached files,
 * tow tasks and scene records. Scalar values go in and out only through the setters and getters,
 * which store and return each field unchanged. The three lists are also public fields, so they can
 * be read or replaced directly with the same effect. States are int codes, and every time and the
 * money amount are kept as strings, so the class parses, converts and checks nothing. toString is
 * the one method with logic.
 */
package com.zaldalor.accident.bean;

import java.util.List;

public class AccidentDetailBean {
    /**
     * 事故ID
     */
    private long id;
    /**
     * 用户ID
     */
    private long uid;
    /**
     * 事故类型：0：小事故 1：刮蹭 2：静物碰撞 3：事故点 4：嫌疑事故
     * <br>必填 <br>int
     */
    private int type;
    /**
     * 事故时间
     * <br>YYYY-mm-dd HH:ii:ss
     */
    private String accidentTime;
    /**
     * 事故交通责任分类 0：单方 1：同责或无责 2：主责 3：全责
     */
    private int categoryId;
    /**
     * 事故交通责任分类名称
     */
    private String categoryName;
    /**
     * 事故保险责任分类 1：专属 2：全责 3：同责 4：主责 5：无责
     */
    private int dutyCategoryId;
    /**
     * 事故状态 0：用户上报 1：接单 2：用户完善信息 3：待执勤发布 4：执勤发布上报 5：交警取证 6：渠道处理中 7：渠道已处理 8：事故结束
     */
    private int status;
    /**
     * 纬度
     */
    private double latitude;
    /**
     * 经度
     */
    private double longitude;
    /**
     * 发生地点
     */
    private String location;
    /**
     * 备注
     */
    private String remark;
    /**
     * 事故报告完成步骤 0：什么都没做 1：定位成功 2：实拍上传成功 3：填写司机信息 4：完善事故 5：完善报告完成
     */
    private int reportStep;
    /**
     * 责任协议url地址
     */
    private String liabilityProtocols;
    /**
     * 是否需要协处警，1：需要 0：不需要
     * <br>int
     */
    private int policeAssistance;
    /**
     * 区域ID
     * <br>long
     */
    private long districtId;
    /**
     * 领取协处警任务的时间
     */
    private String assistanceStartTime;
    /**
     * 责任比例 0~1
     */
    private double liabilityProportion;
    /**
     * 详情描述
     */
    private String description;
    /**
     * 碰瓷占比 0~1
     */
    private double fakeProportion;
    /**
     * 专属客服对应的用户id
     */
    private long trafficUid;
    /**
     * 交警（专属客服）处理结束时间
     */
    private String trafficEndTime;
    /**
     * 协处警用户id
     */
    private long channelUid;
    /**
     * 协处警处理结束时间
     */
    private String channelEndtime;
    /**
     * 交警处理情况描述
     */
    private String trafficRemark;
    /**
     * 取证时间
     */
    private String takeEvidenceTime;
    /**
     * 业务来源 0：模特 1：app
     */
    private int sourceType;
    /**
     * 流转状态（纠纷判定 or 自主处理 or 已处理 or 已取消）：0:定损协议审核中，1：认定为严重纠纷，2：手动改为简易事故，3: 系统改为简易事故，4：已处理，5：已取消
     */
    private int flowStatus;
    /**
     * 是否能取消：0：否，1：是
     */
    private int cancel;
    /**
     * 取消人
     */
    private String canceled;
    /**
     * 取消人id
     */
    private long cancelerId;
    /**
     * 事故形态：1：刮蹭，2：静止物碰撞，3：碰瓷
     */
    private int accidentPattern;
    /**
     * 履约方式：1：委托修理，2：自行修理，3：货币赔偿，4：其他
     */
    private int fulfillWay;
    /**
     * 交警姓名
     */
    private String policeName;
    /**
     * 交警联系方式
     */
    private String policePhone;
    /**
     * 交警出处判定类型：0.刮蹭，1.静物碰撞，2.碰瓷，3.人员受伤，4.交通事故
     */
    private int policeType;
    /**
     * 交警电子签名
     */
    private String policeSignature;
    /**
     * 货币赔偿金额
     */
    private String fulfillWayMoney;
    /**
     * 事故单号规则 type 2位+nowDate +id 名称:type_nowDate_id.png nowDate允许 YYYYMMDD 或者 YYMMDD
     */
    private String accidentBillNo;

    /**
     * 创建时间
     */
    private String created;

    /**
     * 服务器当前时间
     */
    private String serverTime;

    /**
     * 风险事故交警处理结束时间
     */
    private String disputeHandleTime;

    /**
     * 事故形态文本描述
     */
    private String accidentPatternText;

    /**
     * 履约方式文本描述
     */
    private String fulfillWayText;

    /**
     * 交警处理结束状态
     */
    private int trafficHandleState;

    /**
     * 文件列表
     */
    public List<AlarmFileBean> alarmFileList;
    /**
     * 拖车任务
     */
    public List<WreckerBean> wreckerList;

    /**
     * 现场资料
     */
    public List<ScenesBean> sceneList;

    /**
     * Returns 0 until setId is called, since a long field starts at zero. The same accident id
     * also appears as accidentId in EventAccident and in each WreckerBean, and nothing here keeps
     * them in step.
     */
    public long getId() {
        return id;
    }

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
     * An object whose type was never set reports 0, which is also the first code in the type list,
     * so a missing value reads as a real type.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the raw string in the format the field notes. Nothing is parsed here, so a caller
     * comparing it with serverTime or another time must parse both first.
     */
    public String getAccidentTime() {
        return accidentTime;
    }

    public void setAccidentTime(String accidentTime) {
        this.accidentTime = accidentTime;
    }

    /**
     * Here 0 is a listed code, so a default object reports the first category rather than
     * "unknown".
     */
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

    /**
     * The listed codes start at 1, so the 0 from an unset object matches none of them, unlike
     * categoryId, where 0 is valid.
     */
    public int getDutyCategoryId() {
        return dutyCategoryId;
    }

    public void setDutyCategoryId(int dutyCategoryId) {
        this.dutyCategoryId = dutyCategoryId;
    }

    /**
     * Codes run from 0 to 8 in processing order, and an unset object reports 0, the first step.
     * The setter accepts any int, so codes outside that list pass through unchanged.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Both coordinates default to 0.0 and are stored without a range check, so a 0.0 pair cannot
     * be told apart from a point that was never set.
     */
    public double getLatitude() {
        return latitude;
    }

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

    /**
     * Steps 0 to 5 increase as the report is filled in, and the setter stores any int as given.
     */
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
     * Only 0 and 1 are listed here, while AccidentStateBean's field of the same name also uses 2,
     * so a value copied from there may be 2.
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

    /**
     * Kept as a fraction from 0 to 1; for example, 0.7 stands for a 70 percent share. The setter
     * stores whatever double it gets.
     */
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

    /**
     * Same 0 to 1 scale as liabilityProportion; for example, 0.25 is a quarter. It is stored
     * unchecked.
     */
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
     * Spelled channelEndtime with a lower-case t, while AccidentStateBean uses channelEndTime, so
     * code that maps fields by name sees two different keys.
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

    /**
     * An unset object reports 0, the first flow code, so a default value is indistinguishable from
     * that real state.
     */
    public int getFlowStatus() {
        return flowStatus;
    }

    public void setFlowStatus(int flowStatus) {
        this.flowStatus = flowStatus;
    }

    /**
     * An int flag rather than a boolean: 1 allows cancelling, and the default 0 forbids it.
     */
    public int getCancel() {
        return cancel;
    }

    public void setCancel(int cancel) {
        this.cancel = cancel;
    }

    /**
     * Despite the name, this is a String for the person who cancelled, separate from the int flag
     * cancel and the numeric cancelerId. Setting one does not update the others.
     */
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
     * The amount is a String with no enforced number format, so any sum or comparison needs
     * parsing first.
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

    /**
     * Stored exactly as given; the class does not build the number from type, date and id.
     */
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
     * serverTime and accidentTime are both plain strings, and this class computes no difference
     * between them.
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

    /**
     * The text form is kept apart from the accidentPattern code, and setting one does not update
     * the other. The same holds for fulfillWayText and fulfillWay.
     */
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
     * AccidentStateBean's field of the same name marks completion with 100, not 1.
     */
    public int getTrafficHandleState() {
        return trafficHandleState;
    }

    public void setTrafficHandleState(int trafficHandleState) {
        this.trafficHandleState = trafficHandleState;
    }

    /**
     * Returns the stored list itself, not a copy, so changes to it show up in this bean. It is
     * null if it was never set.
     */
    public List<AlarmFileBean> getAlarmFileList() {
        return alarmFileList;
    }

    /**
     * Keeps the caller's list without copying, so later edits by the caller change this bean too.
     * The same holds for wreckerList and sceneList.
     */
    public void setAlarmFileList(List<AlarmFileBean> alarmFileList) {
        this.alarmFileList = alarmFileList;
    }

    public List<WreckerBean> getWreckerList() {
        return wreckerList;
    }

    public void setWreckerList(List<WreckerBean> wreckerList) {
        this.wreckerList = wreckerList;
    }

    public List<ScenesBean> getSceneList() {
        return sceneList;
    }

    public void setSceneList(List<ScenesBean> sceneList) {
        this.sceneList = sceneList;
    }

    /**
     * Every field is printed in declaration order. Strings are wrapped in single quotes, and a
     * null string prints as 'null'. Each list prints through List.toString, which calls toString
     * on every element, so wreckerList expands through WreckerBean.toString.
     */
    @Override
    public String toString() {
        return "AccidentDetailBean{" +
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
                ", alarmFileList=" + alarmFileList +
                ", wreckerList=" + wreckerList +
                ", sceneList=" + sceneList +
                '}';
    }
}
