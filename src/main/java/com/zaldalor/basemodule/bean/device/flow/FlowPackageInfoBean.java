package com.zaldalor.basemodule.bean.device.flow;

import java.io.Serializable;

/**
 * 流量套餐
 */
public class FlowPackageInfoBean implements Serializable {

    private String title;//套餐名称
    private String startTime;
    private String endTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
