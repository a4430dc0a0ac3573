package com.zaldalor.accident.bean;

/**
 * accident/limit: the quick reports made this year, the service's work time ("HH:mm-HH:mm") and
 * the server's time ("yyyy-MM-dd HH:mm:ss"); the whole answer is null where the region is not served.
 */
public class AccidentLimitBean {
    private int reportCount;
    private String workTime;
    private String serviceTime;

    public int getReportCount() {
        return reportCount;
    }

    public String getWorkTime() {
        return workTime;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }
}
