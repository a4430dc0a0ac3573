package com.zaldalor.pinan.bean.device.flow;

/**
 * 流量包订单 (GET device/flow/order/{packageId}/wx).
 */
public class FlowOrderBean {
}
