/*
 * Plain data holder for one trip: start and end times, start and end values stored as doubles,
 * creation time and device number.
 */
package com.zaldalor.pinan.sensor.model;

/**
 * 开始行程
 */

public class PhoneRoute {
    public int id;//行程ID
    public String startTime;//开始时间
    public String endTime;
    public double start;
    public double end;
    public String createTime;
    public String deviceNo;

    /**
     * The start field is printed as startLocation, the column name that InsContract.Route.START
     * holds.
     */
    @Override
    public String toString() {
        return "PhoneRoute{" +
                "id=" + id +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", startLocation=" + start +
                ", end=" + end +
                ", createTime='" + createTime + '\'' +
                ", deviceNo='" + deviceNo + '\'' +
                '}';
    }
}
