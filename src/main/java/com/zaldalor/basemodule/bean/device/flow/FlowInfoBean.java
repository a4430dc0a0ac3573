/*
 * Holds one flow reading for a device: remain, usage and dayUsage amounts, the device IMEI and a
 * nested FlowPackageInfoBean, each behind plain accessors, with toString printing all five.
 */
package com.zaldalor.basemodule.bean.device.flow;

/**
 * 流量信息bean
 */
public class FlowInfoBean {

    private long remain;
    private long usage;
    /**
     * A boxed Long, unlike the other numbers, so it can be null when no IMEI was set; unboxing a
     * null value into a long throws NullPointerException.
     */
    private Long imei;
    private long dayUsage;
    private FlowPackageInfoBean flowPackage;

    public long getRemain() {
        return remain;
    }

    public void setRemain(long remain) {
        this.remain = remain;
    }

    public long getUsage() {
        return usage;
    }

    public void setUsage(long usage) {
        this.usage = usage;
    }

    public Long getImei() {
        return imei;
    }

    public void setImei(Long imei) {
        this.imei = imei;
    }

    public long getDayUsage() {
        return dayUsage;
    }

    public void setDayUsage(long dayUsage) {
        this.dayUsage = dayUsage;
    }

    public FlowPackageInfoBean getFlowPackage() {
        return flowPackage;
    }

    public void setFlowPackage(FlowPackageInfoBean flowPackage) {
        this.flowPackage = flowPackage;
    }

    @Override
    public String toString() {
        return "FlowInfoBean{" +
                "remain=" + remain +
                ", usage=" + usage +
                ", imei=" + imei +
                ", dayUsage=" + dayUsage +
                ", flowPackage=" + flowPackage +
                '}';
    }
}
