package com.zaldalor.pinan.bean.home;

/**
 * 一周限行 (GET v1/service/weekly_traffic_restrict.json): one day (yyyy-MM-dd) and its restricted
 * last digits ("1,6"), as TrafficRestrictAdapter reads them.
 */
public class Limit {

    private String date;
    private String limit;

    public String getDate() {
        return date;
    }

    public String getLimit() {
        return limit;
    }
}
