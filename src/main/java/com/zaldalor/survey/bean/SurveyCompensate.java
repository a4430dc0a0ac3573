/*
 * Holds one compensation record's data as plain fields with getters and setters. These are ids
 * linking it to the order, surveyor, company and merchant, two signature strings, contact details
 * for two parties, merchant and company contact details, several timestamps and an int type. It
 * performs no validation or conversion, and every value is stored exactly as set. Numeric ids
 * default to 0 and strings to null. It is Serializable, and toString renders every field for
 * logging.
 */
package com.zaldalor.survey.bean;
import java.io.Serializable;

public class SurveyCompensate implements Serializable {
    /**
     * Fixes the Java serialization stream id. Keeping it unchanged lets instances written by one
     * build be read by another after compatible field changes, while changing it makes reading
     * older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -6363739245492793847L;

    /**
     * The ids are primitive longs, so an id missing from the data reads as 0 rather than null and
     * cannot be told apart from a real id of 0.
     */
    private long id;                 //赔偿单id
    private long orderId;            //公估单id
    private long surveyorId;         //公估员id
    private long companyId;          //公估公司id
    private long merchantId;         //商家id
    /**
     * Both signatures are held as opaque strings; this class neither encodes nor checks their
     * contents.
     */
    private String insuredSign;      //被保险人签名
    private String wreckerSign;      //拖车签名
    /**
     * Times are kept as strings, not parsed dates, so ordering or comparing them depends on
     * whatever text format the source supplies.
     */
    private String createTime;       //赔偿单时间

    /**
     * The own and other groups each carry a name, licence plate and phone, one triple per party,
     * and each field is read and written independently.
     */
    private String ownName;
    private String ownLicensePlate;
    private String ownPhone;

    private String otherName;
    private String otherLicensePlate;
    private String otherPhone;

    private String merchantName;
    private String merchantPhone;

    private String companyName;
    private String companyPhone;

    /**
     * orderCreateTime and nowTime are separate from createTime and are likewise unparsed strings;
     * nothing here keeps the three consistent with one another.
     */
    private String orderCreateTime;
    private String nowTime;
    /**
     * type is a raw int whose meanings are not defined in this class; it is 0 when unset.
     */
    private int type;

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

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public String getInsuredSign() {
        return insuredSign;
    }

    public void setInsuredSign(String insuredSign) {
        this.insuredSign = insuredSign;
    }

    public String getWreckerSign() {
        return wreckerSign;
    }

    public void setWreckerSign(String wreckerSign) {
        this.wreckerSign = wreckerSign;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOwnName() {
        return ownName;
    }

    public void setOwnName(String ownName) {
        this.ownName = ownName;
    }

    public String getOwnLicensePlate() {
        return ownLicensePlate;
    }

    public void setOwnLicensePlate(String ownLicensePlate) {
        this.ownLicensePlate = ownLicensePlate;
    }

    public String getOwnPhone() {
        return ownPhone;
    }

    public void setOwnPhone(String ownPhone) {
        this.ownPhone = ownPhone;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getOtherLicensePlate() {
        return otherLicensePlate;
    }

    public void setOtherLicensePlate(String otherLicensePlate) {
        this.otherLicensePlate = otherLicensePlate;
    }

    public String getOtherPhone() {
        return otherPhone;
    }

    public void setOtherPhone(String otherPhone) {
        this.otherPhone = otherPhone;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public void setMerchantPhone(String merchantPhone) {
        this.merchantPhone = merchantPhone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not. An unset string
        // therefore prints as ownName='null', which looks the same as a field holding the text
        // null.
        return "SurveyCompensate{" +
                "id=" + id +
                ", orderId=" + orderId +
                ", surveyorId=" + surveyorId +
                ", companyId=" + companyId +
                ", merchantId=" + merchantId +
                ", insuredSign='" + insuredSign + '\'' +
                ", wreckerSign='" + wreckerSign + '\'' +
                ", createTime='" + createTime + '\'' +
                ", ownName='" + ownName + '\'' +
                ", ownLicensePlate='" + ownLicensePlate + '\'' +
                ", ownPhone='" + ownPhone + '\'' +
                ", otherName='" + otherName + '\'' +
                ", otherLicensePlate='" + otherLicensePlate + '\'' +
                ", otherPhone='" + otherPhone + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", merchantPhone='" + merchantPhone + '\'' +
                ", companyName='" + companyName + '\'' +
                ", companyPhone='" + companyPhone + '\'' +
                ", orderCreateTime='" + orderCreateTime + '\'' +
                ", nowTime='" + nowTime + '\'' +
                ", type=" + type +
                '}';
    }
}
