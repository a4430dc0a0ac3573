package com.zaldalor.basemodule.wxapi;

import java.io.Serializable;

/**
 * 微信支付参数 (服务端下单返回)
 */
public class WechatModel implements Serializable {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
}
