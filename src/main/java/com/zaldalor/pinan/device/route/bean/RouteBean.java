/*
 * Holds one recorded trip of a device: its start and end times, endpoints, distance, duration,
 * driving event counts, a map image path and a score. The class is Serializable so it can be
 * passed to the detail screen as a navigation extra. Each field is public and also has a getter
 * and setter, so both routes read and write the same state. isSameDay is the one method with
 * logic.
 */
package com.zaldalor.pinan.device.route.bean;

import com.zaldalor.commonlibrary.utils.DateUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * Each field left out of a payload keeps its Java default: 0 for numbers, null for strings.
 */
public class RouteBean implements Serializable {

    public long id;
    public long deviceCode;
    public long routeId;
    /**
     * Read as epoch milliseconds, because both isSameDay and the list adapter pass it to Date.
     */
    public long startTime;   //开始时间
    public long endTime;     //结束时间
    public String from;
    public String to;
    /**
     * Neither formatted string is filled in from startTime or endTime anywhere in this class. They
     * only hold whatever is assigned to them.
     */
    public String startTimeFormat;
    public String endTimeFormat;
    /**
     * Passed as the mileage argument of the route_time_info string in the list row.
     */
    public double mileage;   //里程
    public int timeCost;     //耗时
    public double fuelCost;  //耗油
    public double maxSpeed;  //最高时速
    /**
     * The four counters count driving events over the trip. This class only stores them.
     */
    public int rapidAccelerationCount;
    public int rapidDecelerationCount;
    public int sharpTurnCount;
    public int overSpeedCount;
    /**
     * 地图返回的图片
     */
    public String mapImage;
    /**
     * Plain carried value. Nothing in this class reads it.
     */
    public String uid;
    public int deviceType;
    /**
     * The list adapter maps this value into one of four labels at 59, 79 and 99.
     */
    public int score; //评分

    /**
     * 判断是否是同一天
     * @param date yyyy-MM-dd
     */
    public boolean isSameDay(String date) {
        String startTime0 = DateUtils.format(new Date(startTime), "yyyy-MM-dd");
        return startTime0.equals(date);
    }

    @Override
    public String toString() {
        // The output leaves out startTimeFormat, endTimeFormat and score.
        return "RouteBean{" +
                "id=" + id +
                ", deviceCode=" + deviceCode +
                ", routeId=" + routeId +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", mileage=" + mileage +
                ", timeCost=" + timeCost +
                ", fuelCost=" + fuelCost +
                ", maxSpeed=" + maxSpeed +
                ", rapidAccelerationCount=" + rapidAccelerationCount +
                ", rapidDecelerationCount=" + rapidDecelerationCount +
                ", sharpTurnCount=" + sharpTurnCount +
                ", overSpeedCount=" + overSpeedCount +
                ", mapImage='" + mapImage + '\'' +
                ", uid='" + uid + '\'' +
                ", deviceType=" + deviceType +
                '}';
    }

    /**
     * Read by the list adapter to choose the score label.
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * These accessors only copy to and from the public fields. Writing through either a setter or
     * a field gives the same result.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(long deviceCode) {
        this.deviceCode = deviceCode;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getStartTimeFormat() {
        return startTimeFormat;
    }

    public void setStartTimeFormat(String startTimeFormat) {
        this.startTimeFormat = startTimeFormat;
    }

    public String getEndTimeFormat() {
        return endTimeFormat;
    }

    public void setEndTimeFormat(String endTimeFormat) {
        this.endTimeFormat = endTimeFormat;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public int getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(int timeCost) {
        this.timeCost = timeCost;
    }

    public double getFuelCost() {
        return fuelCost;
    }

    public void setFuelCost(double fuelCost) {
        this.fuelCost = fuelCost;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public int getRapidAccelerationCount() {
        return rapidAccelerationCount;
    }

    public void setRapidAccelerationCount(int rapidAccelerationCount) {
        this.rapidAccelerationCount = rapidAccelerationCount;
    }

    public int getRapidDecelerationCount() {
        return rapidDecelerationCount;
    }

    public void setRapidDecelerationCount(int rapidDecelerationCount) {
        this.rapidDecelerationCount = rapidDecelerationCount;
    }

    public int getSharpTurnCount() {
        return sharpTurnCount;
    }

    public void setSharpTurnCount(int sharpTurnCount) {
        this.sharpTurnCount = sharpTurnCount;
    }

    public int getOverSpeedCount() {
        return overSpeedCount;
    }

    public void setOverSpeedCount(int overSpeedCount) {
        this.overSpeedCount = overSpeedCount;
    }

    public String getMapImage() {
        return mapImage;
    }

    public void setMapImage(String mapImage) {
        this.mapImage = mapImage;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
