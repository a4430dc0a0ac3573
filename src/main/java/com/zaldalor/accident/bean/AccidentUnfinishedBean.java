/*
 * Holds the ids, step and state codes and time strings of an accident record, including
 * policeTreatmentId, as public fields with no toString or validation.
 */
package com.zaldalor.accident.bean;

public class AccidentUnfinishedBean {
    public int uid;
    public int id;
    public int policeAssistance;
    public int reportStep;
    public int policeTreatmentId;
    public String assistanceStartTime;
    public String accidentTime;
    public String serverTime;
    public int sourceType;
    public int trafficHandleState;
    public int dutyCategoryId;
    public int categoryId;
    public int type;
}
