/*
 * Pairs a StatisticsBean summary with a list of ViolationInfoBean entries. Both fields are public
 * and stay null until assigned.
 */
package com.zaldalor.pinan.bean.violationquery;

import java.util.List;

public class VehicleViolationBean {

    /**
     * 用户车辆信息
     */
    public StatisticsBean statistics;
    public List<ViolationInfoBean> list;

    public StatisticsBean getStatistics() {
        return statistics;
    }

    public void setStatistics(StatisticsBean statistics) {
        this.statistics = statistics;
    }

    public List<ViolationInfoBean> getList() {
        return list;
    }

    public void setList(List<ViolationInfoBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The label prints as "mStatisticsBean" even though the field is named statistics.
        return "VehicleViolationBean{" +
                "mStatisticsBean=" + statistics +
                ", list=" + list +
                '}';
    }
}
