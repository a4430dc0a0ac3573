/*
 * Plain data holder for a device's flow figures: remaining and used amounts, the imei, daily usage
 * and a nested package record. Each field has a getter and setter, and toString prints all five on
 * one line.
 */
package com.zaldalor.livelibrary.bean;

public class FlowInfoBean {

    private long remain;
    private long usage;
    /**imei*/
    private long imei;
    /**日使用流量*/
    private int dayUsage;
    /**flowPackage : {"flt":剩余天数时间戳,"flow":总月流量使用,"mdt":月流量使用}*/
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
        // flowPackage is printed through its own toString, or as "null" when it was never set.
        return "FlowInfoBean{" +
                "remain=" + remain +
                ", usage=" + usage +
                ", imei=" + imei +
                ", dayUsage=" + dayUsage +
                ", flowPackage=" + flowPackage +
                '}';
    }
}
