/*
 * Plain public-field holder for one insurance policy bill, wrapped by PolicyBillList and
 * PolicyBillUpload.
 */
package com.zaldalor.pinan.activitys.device.bean;

/**
 *  单个名下的所有保险单
 */
public class PolicyBill {
    public String seqId;
    public String userId;
    public String licenseNo;// 车牌号
    public int billType;// 车牌类别
    public int billStatus;// 药单状态
    /**
     * 交强险 出单公司ID
     */
    public String inCompanyId;
    /*
    交强险 出单公司名称
     */
    public String inCompanyName;

    /**
     * 交强险开始时间
     */
    public String startDate;
    /**
     * 交强险截止时间
     */
    public String endDate;

    public String createTime;
    public String billNo;//保单号
    /**
     * Declared int, so it cannot hold a fractional amount, unlike the double charge below.
     */
    public int result;//应付总额

    public String pictureAddress;

    /**
     * charge : 2817.0
     */

    public double charge;

    /**
     * Gives Object's default class-and-hash form, not the field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
