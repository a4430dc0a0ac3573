package com.zaldalor.pinan.bean.device.flow;

/**
 * 流量包订单详情 (GET device/flow/order/{billNo}/detail).
 */
public class FlowOrderDetailBean {
}
