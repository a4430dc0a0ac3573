/*
 * Holds one recorded trip as public fields with matching accessors. RouteDetailAdapter displays
 * it, formatting startTime and endTime as hours and minutes and building the map thumbnail URL
 * from mapImage. Serializable lets an instance be written into a Bundle or an object stream.
 * isSameDay groups trips by calendar day: it formats the start instant and compares the text.
 */
package com.zaldalor.pinan.route.bean;

import com.zaldalor.pinan.utils.DateFormatUtils;

import java.io.Serializable;
import java.util.Date;

public class RouteBean implements Serializable {

    public long id;
    public long deviceCode;
    public long routeId;
    /**
     * Epoch milliseconds. RouteDetailAdapter passes it to Date.setTime, and isSameDay builds a
     * Date from it.
     */
    public long startTime;
    public long endTime;
    public String from;
    public String to;
    public String startTimeFormat;
    public String endTimeFormat;
    public double mileage;// 里程
    public int timeCost; // 用时
    public double fuelCost; // 消耗
    public double maxSpeed; // 最高速度
    /**
     * Counts of driving events during the trip; the code here only stores them and prints them in
     * toString.
     */
    public int rapidAccelerationCount;
    public int rapidDecelerationCount;
    public int sharpTurnCount;
    public int overSpeedCount;
    /**
     * Appended unchanged to the map service base URL when the thumbnail URL is built.
     */
    public String mapImage;
    public String uid;
    public int deviceType;//设备类型

    /**
     * Formats startTime as yyyy-MM-dd and compares the text exactly, so dayDate must use the same
     * zero-padded pattern; any other shape of string, or null, gives false. Only the start counts,
     * so a trip that crosses midnight matches just the day it began on.
     */
    public boolean isSameDay(String dayDate) {
        String start = DateFormatUtils.format(new Date(startTime), "yyyy-MM-dd");
        return start.equals(dayDate);
    }

    @Override
    public String toString() {
        // Covers every field except startTimeFormat and endTimeFormat. String fields are wrapped
        // in single quotes, so a null one prints as 'null'.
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
     * These accessors mirror the public fields with no checks, so writing a field directly and
     * calling its setter have the same effect.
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
