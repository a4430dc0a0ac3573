/*
 * Holds one survey report's figures: ids for the report, order and surveyor, an accident total,
 * compulsory-insurance amounts and their total, and commercial-insurance amounts and their total.
 * It also holds a text field for other insurance and two signature strings. Every total is stored
 * as supplied; no getter or setter derives one from its parts.
 */
package com.zaldalor.survey.bean;
/**
 * Unlike the other beans here, it does not implement Serializable, so it cannot be passed where
 * Java serialization is required, such as a Serializable Intent extra.
 */
public class SurveyReport {
    private long id;                    //报告id
    private long orderId;               //公估单id
    private long surveyorId;            //公估员id
    /**
     * Amounts are doubles that default to 0.0 when unset, so an absent amount and a real zero look
     * the same. Binary floating point also lets sums drift: 0.1 + 0.2 gives 0.30000000000000004,
     * so round before display or comparison.
     */
    private double accidentMoney;       //事故合计金额
    private double forceDeathMoney;      //交强险死亡伤残
    private double forceMedicalMoney;    //交强险医疗费用
    private double forcePropertyMoney;   //交强险财产
    private double forceRescueMoney;     //交强险抢救费用
    /**
     * forceSumMoney is not kept in step with the four compulsory amounts above. Setting any part
     * leaves it unchanged, so callers must set it themselves.
     */
    private double forceSumMoney;        //交强险合计
    private double businessMarkMoney;   //商业险划痕
    private double businessRescueMoney; //商业险抢救
    private double businessVehicleDamageMoney;  //商业险本车损失
    private double businessPeopleDamageMoney;   //商业险人伤
    private double businessGoodsMoney;          //商业险货物损失
    /**
     * The commercial total is a String while its five parts are doubles. It must be parsed before
     * any arithmetic and is null rather than 0 when unset.
     */
    private String businessSumMoney;            //商业险合计
    private String otherInsurance;              //其他保险
    /**
     * Signatures are opaque strings whose format this class neither defines nor checks.
     */
    private String surveyorSign;                //公估员签名
    private String ownerSign;                   //车主签名
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getSurveyorId() {
        return surveyorId;
    }

    public void setSurveyorId(long surveyorId) {
        this.surveyorId = surveyorId;
    }

    public double getAccidentMoney() {
        return accidentMoney;
    }

    public void setAccidentMoney(double accidentMoney) {
        this.accidentMoney = accidentMoney;
    }

    public double getForceDeathMoney() {
        return forceDeathMoney;
    }

    public void setForceDeathMoney(double forceDeathMoney) {
        this.forceDeathMoney = forceDeathMoney;
    }

    public double getForceMedicalMoney() {
        return forceMedicalMoney;
    }

    public void setForceMedicalMoney(double forceMedicalMoney) {
        this.forceMedicalMoney = forceMedicalMoney;
    }

    public double getForcePropertyMoney() {
        return forcePropertyMoney;
    }

    public void setForcePropertyMoney(double forcePropertyMoney) {
        this.forcePropertyMoney = forcePropertyMoney;
    }

    public double getForceRescueMoney() {
        return forceRescueMoney;
    }

    public void setForceRescueMoney(double forceRescueMoney) {
        this.forceRescueMoney = forceRescueMoney;
    }

    public double getForceSumMoney() {
        return forceSumMoney;
    }

    public void setForceSumMoney(double forceSumMoney) {
        this.forceSumMoney = forceSumMoney;
    }

    public double getBusinessMarkMoney() {
        return businessMarkMoney;
    }

    public void setBusinessMarkMoney(double businessMarkMoney) {
        this.businessMarkMoney = businessMarkMoney;
    }

    public double getBusinessRescueMoney() {
        return businessRescueMoney;
    }

    public void setBusinessRescueMoney(double businessRescueMoney) {
        this.businessRescueMoney = businessRescueMoney;
    }

    public double getBusinessVehicleDamageMoney() {
        return businessVehicleDamageMoney;
    }

    public void setBusinessVehicleDamageMoney(double businessVehicleDamageMoney) {
        this.businessVehicleDamageMoney = businessVehicleDamageMoney;
    }

    public double getBusinessPeopleDamageMoney() {
        return businessPeopleDamageMoney;
    }

    public void setBusinessPeopleDamageMoney(double businessPeopleDamageMoney) {
        this.businessPeopleDamageMoney = businessPeopleDamageMoney;
    }

    public double getBusinessGoodsMoney() {
        return businessGoodsMoney;
    }

    public void setBusinessGoodsMoney(double businessGoodsMoney) {
        this.businessGoodsMoney = businessGoodsMoney;
    }

    public String getBusinessSumMoney() {
        return businessSumMoney;
    }

    public void setBusinessSumMoney(String businessSumMoney) {
        this.businessSumMoney = businessSumMoney;
    }

    public String getOtherInsurance() {
        return otherInsurance;
    }

    public void setOtherInsurance(String otherInsurance) {
        this.otherInsurance = otherInsurance;
    }

    public String getSurveyorSign() {
        return surveyorSign;
    }

    public void setSurveyorSign(String surveyorSign) {
        this.surveyorSign = surveyorSign;
    }

    public String getOwnerSign() {
        return ownerSign;
    }

    public void setOwnerSign(String ownerSign) {
        this.ownerSign = ownerSign;
    }
}
