/*
 * Holds one accident record as public mutable fields, with no constructor logic or validation, so
 * callers set every value. Times are kept as raw strings and categories, steps and states as plain
 * int codes, so nothing here parses or range-checks them. An unset int reads 0 and an unset String
 * reads null.
 */
package com.zaldalor.accident.bean;

import java.io.Serializable;

/**
 * Implements Serializable so the whole record can go through Java object serialization; every
 * field type here (int, double, String) is itself serializable.
 */
public class AccidentBean implements Serializable {

    public int uid;
    public int id;
    public String categoryName;
    public String accidentTime;
    public int dutyCategoryId;
    public int categoryId;
    public String dutyCategoryName;
    public int type;
    /**
     * Coordinates are doubles here, so fractional degrees are kept, unlike the long fields in
     * DeviceLocation.
     */
    public double latitude;
    public double longitude;
    public String location;
    public int reportStep;
    public String assistanceStartTime;
    public String serverTime;
    public String desc;
    public String liabilityProtocols;
    public String channelEndTime;
    public String channelRemark;
    public String trafficRemark;
    public int trafficHandleState;
    public int policeAssistance;
    public String takeEvidenceTime;
    public String trafficHandleTime;
    public String channelHandleTime;
    public String disputeHandleTime;

    @Override
    public String toString() {
        // Prints all twenty-five fields and quotes String values, so an unset string shows as
        // 'null'.
        return "AccidentBean{" +
                "uid=" + uid +
                ", id=" + id +
                ", categoryName='" + categoryName + '\'' +
                ", accidentTime='" + accidentTime + '\'' +
                ", dutyCategoryId=" + dutyCategoryId +
                ", categoryId=" + categoryId +
                ", dutyCategoryName='" + dutyCategoryName + '\'' +
                ", type=" + type +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", location='" + location + '\'' +
                ", reportStep=" + reportStep +
                ", assistanceStartTime='" + assistanceStartTime + '\'' +
                ", serverTime='" + serverTime + '\'' +
                ", desc='" + desc + '\'' +
                ", liabilityProtocols='" + liabilityProtocols + '\'' +
                ", channelEndTime='" + channelEndTime + '\'' +
                ", channelRemark='" + channelRemark + '\'' +
                ", trafficRemark='" + trafficRemark + '\'' +
                ", trafficHandleState=" + trafficHandleState +
                ", policeAssistance=" + policeAssistance +
                ", takeEvidenceTime='" + takeEvidenceTime + '\'' +
                ", trafficHandleTime='" + trafficHandleTime + '\'' +
                ", channelHandleTime='" + channelHandleTime + '\'' +
                ", disputeHandleTime='" + disputeHandleTime + '\'' +
                '}';
    }
}
