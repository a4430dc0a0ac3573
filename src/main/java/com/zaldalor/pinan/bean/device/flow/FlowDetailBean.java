package com.zaldalor.pinan.bean.device.flow;

/**
 * 流量包消费记录 (GET device/flow/order).
 */
public class FlowDetailBean {
    //流量, bytes
    private long flow;
    //yyyy-MM-dd HH:mm:ss
    private String createTime;
    private float payMoney;

    public long getFlow() {
        return flow;
    }

    public String getCreateTime() {
        return createTime;
    }

    public float getPayMoney() {
        return payMoney;
    }
}
