/*
 * Plain data holder for one device's traffic figures: remaining and used amounts, a daily usage
 * value, a numeric IMEI and the nested package details, with getters, setters and a toString that
 * prints each field.
 */
package com.zaldalor.pinan.device.flow.bean;

public class FlowInfoBean {
    private long remain;//剩余流量
    private long usage; // 已使用流量
    private long imei;
    /**
     * Unlike remain and usage this is an int, so it holds at most Integer.MAX_VALUE.
     */
    private int dayUsage;//每日使用流量
    /**
     * Stays null until setFlowPackage is called, and toString then prints "null" for it.
     */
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

    public FlowPackageInfoBean getFlowPackage() {
        return flowPackage;
    }

    public void setFlowPackage(FlowPackageInfoBean flowPackage) {
        this.flowPackage = flowPackage;
    }

    public long getImei() {
        return imei;
    }

    public void setImei(long imei) {
        this.imei = imei;
    }

    public int getDayUsage() {
        return dayUsage;
    }

    public void setDayUsage(int dayUsage) {
        this.dayUsage = dayUsage;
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
