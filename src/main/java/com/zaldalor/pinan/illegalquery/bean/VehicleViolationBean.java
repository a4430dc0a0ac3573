/*
 * Pairs one StatisticsBean with the list of ViolationBean records it summarises; both start null
 * until set.
 */
package com.zaldalor.pinan.illegalquery.bean;

import java.util.List;

public class VehicleViolationBean {

    public StatisticsBean statistics;
    public List<ViolationBean> list;

    public StatisticsBean getStatistics() {
        return statistics;
    }

    public void setStatistics(StatisticsBean statistics) {
        this.statistics = statistics;
    }

    public List<ViolationBean> getList() {
        // Unlike the bureaus getter, this can return null when no list was set.
        return list;
    }

    public void setList(List<ViolationBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The statistics part is labelled mStatisticsBean, not by its field name.
        return "VehicleViolationBean{" +
                "mStatisticsBean=" + statistics +
                ", list=" + list +
                '}';
    }
}
