package com.zaldalor.pinan.bean.device.flow;

/**
 * 流量包消费记录 (GET device/flow/order).
 */
public class FlowDetailBean {
}
