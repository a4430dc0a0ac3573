/*
 * Holds a shorter accident record than AccidentBean as public mutable fields. It lacks the
 * location, description and handling-time fields, adds sourceType, and does not implement
 * Serializable. Nothing is validated, so unset ints read 0 and unset strings read null.
 */
package com.zaldalor.accident.bean;

public class AccidentRecordBean {

    public int uid;
    public int id;
    public String accidentTime;
    public int dutyCategoryId;
    public int categoryId;
    public int type;
    public int reportStep;
    public String assistanceStartTime;
    public String serverTime;
    public String channelEndTime;
    public String channelRemark;
    public String trafficRemark;
    public int trafficHandleState;
    public int policeAssistance;
    public String takeEvidenceTime;
    public String categoryName;
    public String dutyCategoryName;
    /**
     * categoryName, dutyCategoryName and sourceType are not printed by toString, so log output
     * never shows their values.
     */
    public int sourceType;

    @Override
    public String toString() {
        return "AccidentRecordBean{" +
                "uid=" + uid +
                ", id=" + id +
                ", accidentTime='" + accidentTime + '\'' +
                ", dutyCategoryId=" + dutyCategoryId +
                ", categoryId=" + categoryId +
                ", type=" + type +
                ", reportStep=" + reportStep +
                ", assistanceStartTime='" + assistanceStartTime + '\'' +
                ", serverTime='" + serverTime + '\'' +
                ", channelEndTime='" + channelEndTime + '\'' +
                ", channelRemark='" + channelRemark + '\'' +
                ", trafficRemark='" + trafficRemark + '\'' +
                ", trafficHandleState=" + trafficHandleState +
                ", policeAssistance=" + policeAssistance +
                ", takeEvidenceTime='" + takeEvidenceTime + '\'' +
                '}';
    }
}
