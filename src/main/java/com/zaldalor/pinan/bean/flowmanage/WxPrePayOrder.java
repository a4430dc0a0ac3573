/*
 * Holds seven values of a WeChat prepay order: the app and partner ids, the prepay id, a nonce, a
 * timestamp, a package value and a signature, with the timestamp kept as text.
 */
package com.zaldalor.pinan.bean.flowmanage;

public class WxPrePayOrder {
    public String appId;
    public long partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    /**
     * Named this way because package is a reserved Java keyword and cannot be used as a field
     * name.
     */
    public String packageValue;  //不能设置为package
    public String sign;

    @Override
    public String toString() {
        return "WxPrePayOrder{" +
                "appId='" + appId + '\'' +
                ", partnerId=" + partnerId +
                ", prepayId='" + prepayId + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", packageValue='" + packageValue + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
