package com.zaldalor.pinan.bean.device.flow;

/**
 * 流量包订单详情 (GET device/flow/order/{billNo}/detail).
 */
public class FlowOrderDetailBean {
    //1: 支付成功, 2: 支付失败
    private int payStatus;

    public int getPayStatus() {
        return payStatus;
    }
}
