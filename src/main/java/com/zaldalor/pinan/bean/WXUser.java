package com.zaldalor.pinan.bean;

/**
 * 微信用户信息 (the older v1 account API and the wx_user table)
 */
public class WXUser {
    public long id;
    public String nickname;//昵称
    public int sex;//性别
    public String province;
    public String city;
    public String country;
    public String headimgurl;//头像链接
    public String flag;//微信用户标识

    public String getFlag() {
        return flag;
    }
}
