package com.zaldalor.basemodule.wxapi;

import java.io.Serializable;

/**
 * 预支付订单: 订单号与微信支付参数
 */
public class WechatPrepayOrder implements Serializable {
    public String billNo;
    public WechatModel wxPayPrepayOrder;
}
