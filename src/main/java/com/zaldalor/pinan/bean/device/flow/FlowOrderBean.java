package com.zaldalor.pinan.bean.device.flow;

import com.zaldalor.basemodule.wxapi.WechatModel;

/**
 * 流量包订单 (GET device/flow/order/{packageId}/wx).
 */
public class FlowOrderBean {
    private String billNo;
    //微信预支付单
    private WechatModel wxPayPrepayOrder;

    public String getBillNo() {
        return billNo;
    }

    public WechatModel getWxPayPrepayOrder() {
        return wxPayPrepayOrder;
    }
}
