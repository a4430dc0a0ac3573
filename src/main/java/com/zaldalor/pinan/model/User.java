/*
 * Flat record of a user's account, profile, certification, points and advertising state, kept in
 * public fields with no validation; its string form covers only part of them.
 */
package com.zaldalor.pinan.model;

/**
 * 用户信息对象类
 */

public class User {
    public String token;//用户token
    public String name;//用户名称
    /**
     * uid is an int while wxUid below is a long, so the two ids cannot be assigned to each other
     * without a cast.
     */
    public int uid;
    public String wxName;//微信名称
    public String headImgUrl;//头像链接
    public String wxHeadImgUrl;//微信头像链接
    public String phone;//手机号码
    public long wxUid;
    public int industryId;//行业id
    public String industry;//行业名称
    public int licenseCertified;//驾照是否已认证  0 未认证  1 已认证
    public int vehicleCertified;//车辆是否已认证  0 未认证  1 已认证
    public float vehicleBonusFactor;//车辆图片上传奖励升级倍数 上传车辆图片获得积分是当前基数的倍数
    public float licenseBonusFactor;//驾照上传奖励升级倍数 提交审核后获得积分是基数的倍数
    public int points;//当前积分
    public String licenseName;//当事人姓名
    public int licenseSex;//当事人姓别    1 男    2 女
    public float cash;  //总交易金额
    public float income;    //总提现金额
    public int adScore; //广告分
    public int adPoints;    //广告积分
    public int adDriveFlag; //主动广告分数 0:还没开启 1：开启
    /**
     * No value coding is given for this field; licenseSex above uses 1 and 2, but nothing in this
     * class ties the two fields together.
     */
    public int sex;//性别
    public String district;//地区
    public String signature;//个性签名
    public int role;//用户角色
    public int certified;//是否认证

    @Override
    public String toString() {
        // sex, district, signature, role and certified are left out of this string, so a printed
        // User does not show them; every other field appears in declaration order.
        return "User{" +
                "token='" + token + '\'' +
                ", name='" + name + '\'' +
                ", uid=" + uid +
                ", wxName='" + wxName + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", wxHeadImgUrl='" + wxHeadImgUrl + '\'' +
                ", phone='" + phone + '\'' +
                ", wxUid=" + wxUid +
                ", industryId=" + industryId +
                ", industry='" + industry + '\'' +
                ", licenseCertified=" + licenseCertified +
                ", vehicleCertified=" + vehicleCertified +
                ", vehicleBonusFactor=" + vehicleBonusFactor +
                ", licenseBonusFactor=" + licenseBonusFactor +
                ", points=" + points +
                ", licenseName='" + licenseName + '\'' +
                ", licenseSex=" + licenseSex +
                ", cash=" + cash +
                ", income=" + income +
                ", adScore=" + adScore +
                ", adPoints=" + adPoints +
                ", adDriveFlag=" + adDriveFlag +
                '}';
    }
}
