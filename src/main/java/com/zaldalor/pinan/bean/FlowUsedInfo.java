/*
 * Carries one device's data-usage report, with remaining and used amounts in megabytes, today's
 * usage and an optional standard package. The nested FlowPackageInfo describes that package and is
 * left null when none is ordered. There is no logic beyond toString for logging.
 */
package com.zaldalor.pinan.bean;

public class FlowUsedInfo {
    public long imei;
    // 单位：M
    public float remain;
    // 单位：M
    public float usage;
    // 已用标准流量套餐的信息，没有订购时为null
    public FlowPackageInfo flowPackage;
    // 当日已用流量
    public float dayUsage;

    public FlowUsedInfo() {
    }

    /**
     * Builds a log string from imei, remain, usage and the nested package; a missing package
     * prints as "null".
     */
    @Override
    public String toString() {
        return "{FlowUsedInfo:{imei=" + imei + ", remain=" + remain + ", "
                + "usage=" + usage + ", " + "mpackageInfo=" + flowPackage + "}";
    }

    /**
     * One ordered data package, with its title, flow amount and start and end times kept as
     * strings.
     */
    public static class FlowPackageInfo {
        public String title;
        public int flow;
        public String startTime;
        public String endTime;

        @Override
        public String toString() {
            return "FlowPackageInfo{ : " + "title=" + title + ", flow=" + flow + ", startTime" + startTime + ", endTime"
                    + endTime + "}";
        }
    }
}
