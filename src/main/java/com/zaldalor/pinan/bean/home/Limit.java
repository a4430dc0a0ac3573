package com.zaldalor.pinan.bean.home;

/**
 * 一周限行 (GET v1/service/weekly_traffic_restrict.json).
 */
public class Limit {
}
