/*
 * Holds one driving-score history record as plain data: trip times and places, counts of speeding
 * and harsh-driving events, distance, fuel, idle and emission totals, the score and a nested
 * route. Every field is public and also has a getter and setter that read or write that same
 * field, so code using either style sees identical values. Apart from toString the class has no
 * logic, and because it is Serializable a whole record, nested route included, can be written with
 * Java serialization.
 */
package com.zaldalor.pinan.device.score.bean;

import com.zaldalor.pinan.device.route.bean.RouteBean;

import java.io.Serializable;

/**
 * Description:历史驾驶评分
 */

public class HistoryScoreBean implements Serializable{
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
     * removing or retyping fields makes records serialized before the change fail to deserialize.
     */
    public int deviceType;

    /**
     * maxSpeed and topSpeed are separate fields with separate accessors, and setting one never
     * updates the other, so readers must use whichever one their data source fills.
     */
    public int maxSpeed = 0;
    public String mapImage;//地图图片
    public int overSpeedCount;//超速次数
    /**
     * Start and end times exist both as raw strings and as separately stored formatted strings;
     * nothing here derives one from the other, so each pair must be filled independently.
     */
    public String startTimeFormat;
    public long uid;
    public long routeId;
    public int rapidDecelerationCount;//急减速
    public int rapidAccelerationCount;//急加速
    public String startTime;
    /**
     * from/to and startLocation/endLocation are four independent strings; no accessor copies a
     * value between them.
     */
    public String from;// 起点
    public long id;
    public String endTime;
    public String to;// 目的地
    public String timeCost;//耗时
    public String endTimeFormat;
    public String startLocation;// 起始地点
    public String endLocation;// 结束地点
    public int fuelCost;
    /**
     * Java serialization of a record with a non-null route succeeds only if RouteBean is
     * serializable too; a null route is simply written as null.
     */
    public RouteBean route;

    /**
     * These explicit zero initializers match Java's defaults for int and long, so these fields
     * start at 0 exactly like the uninitialised numeric fields above.
     */
    public int mileage = 0;//里程
    public int sharpTurnCount = 0;//急转弯次数
    public int drivingTime = 0;//行驶时间
    public int fuelConsumption = 0;//燃油消耗
    public int score = 0;//评分
    /**
     * idleTime, idleFuelConsumption and carbon are long while the neighbouring measures are int,
     * so copying them into an int field needs a cast and can lose large values.
     */
    public long idleTime = 0;// 怠速时间
    public long idleFuelConsumption = 0;// 怠速油耗
    public long carbon = 0;// 碳排放量
    public int averageSpeed = 0;//平均速度
    public int topSpeed = 0;//最高速度

    /**
     * The underscores are part of the field and accessor names (getCreate_time, getReport_date),
     * so renaming them changes the property names seen by name-based mapping and printed by
     * toString.
     */
    public String create_time;
    public String report_date;//报告日期
    public String date;
    public int bonus;//奖励
    public int drivingFlag;


    /**
     * Each getter returns its field directly and each setter assigns without checks, so negative
     * counts, empty strings or null are stored exactly as given.
     */
    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public String getMapImage() {
        return mapImage;
    }

    public void setMapImage(String mapImage) {
        this.mapImage = mapImage;
    }

    public int getOverSpeedCount() {
        return overSpeedCount;
    }

    public void setOverSpeedCount(int overSpeedCount) {
        this.overSpeedCount = overSpeedCount;
    }

    public String getStartTimeFormat() {
        return startTimeFormat;
    }

    public void setStartTimeFormat(String startTimeFormat) {
        this.startTimeFormat = startTimeFormat;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public int getRapidDecelerationCount() {
        return rapidDecelerationCount;
    }

    public void setRapidDecelerationCount(int rapidDecelerationCount) {
        this.rapidDecelerationCount = rapidDecelerationCount;
    }

    public int getRapidAccelerationCount() {
        return rapidAccelerationCount;
    }

    public void setRapidAccelerationCount(int rapidAccelerationCount) {
        this.rapidAccelerationCount = rapidAccelerationCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(String timeCost) {
        this.timeCost = timeCost;
    }

    public String getEndTimeFormat() {
        return endTimeFormat;
    }

    public void setEndTimeFormat(String endTimeFormat) {
        this.endTimeFormat = endTimeFormat;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public int getFuelCost() {
        return fuelCost;
    }

    public void setFuelCost(int fuelCost) {
        this.fuelCost = fuelCost;
    }

    public RouteBean getRoute() {
        return route;
    }

    public void setRoute(RouteBean route) {
        this.route = route;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public int getSharpTurnCount() {
        return sharpTurnCount;
    }

    public void setSharpTurnCount(int sharpTurnCount) {
        this.sharpTurnCount = sharpTurnCount;
    }

    public int getDrivingTime() {
        return drivingTime;
    }

    public void setDrivingTime(int drivingTime) {
        this.drivingTime = drivingTime;
    }

    public int getFuelConsumption() {
        return fuelConsumption;
    }

    public void setFuelConsumption(int fuelConsumption) {
        this.fuelConsumption = fuelConsumption;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getIdleTime() {
        return idleTime;
    }

    public void setIdleTime(long idleTime) {
        this.idleTime = idleTime;
    }

    public long getIdleFuelConsumption() {
        return idleFuelConsumption;
    }

    public void setIdleFuelConsumption(long idleFuelConsumption) {
        this.idleFuelConsumption = idleFuelConsumption;
    }

    public long getCarbon() {
        return carbon;
    }

    public void setCarbon(long carbon) {
        this.carbon = carbon;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public int getTopSpeed() {
        return topSpeed;
    }

    public void setTopSpeed(int topSpeed) {
        this.topSpeed = topSpeed;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getReport_date() {
        return report_date;
    }

    public void setReport_date(String report_date) {
        this.report_date = report_date;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public int getDrivingFlag() {
        return drivingFlag;
    }

    public void setDrivingFlag(int drivingFlag) {
        this.drivingFlag = drivingFlag;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order; string fields are wrapped in single quotes, so a
        // null string prints as 'null', and route is rendered through its own toString, or as null
        // when unset.
        return "HistoryScoreBean{" +
                "deviceType=" + deviceType +
                ", maxSpeed=" + maxSpeed +
                ", mapImage='" + mapImage + '\'' +
                ", overSpeedCount=" + overSpeedCount +
                ", startTimeFormat='" + startTimeFormat + '\'' +
                ", uid=" + uid +
                ", routeId=" + routeId +
                ", rapidDecelerationCount=" + rapidDecelerationCount +
                ", rapidAccelerationCount=" + rapidAccelerationCount +
                ", startTime='" + startTime + '\'' +
                ", from='" + from + '\'' +
                ", id=" + id +
                ", endTime='" + endTime + '\'' +
                ", to='" + to + '\'' +
                ", timeCost='" + timeCost + '\'' +
                ", endTimeFormat='" + endTimeFormat + '\'' +
                ", startLocation='" + startLocation + '\'' +
                ", endLocation='" + endLocation + '\'' +
                ", fuelCost=" + fuelCost +
                ", route=" + route +
                ", mileage=" + mileage +
                ", sharpTurnCount=" + sharpTurnCount +
                ", drivingTime=" + drivingTime +
                ", fuelConsumption=" + fuelConsumption +
                ", score=" + score +
                ", idleTime=" + idleTime +
                ", idleFuelConsumption=" + idleFuelConsumption +
                ", carbon=" + carbon +
                ", averageSpeed=" + averageSpeed +
                ", topSpeed=" + topSpeed +
                ", create_time='" + create_time + '\'' +
                ", report_date='" + report_date + '\'' +
                ", date='" + date + '\'' +
                ", bonus=" + bonus +
                ", drivingFlag=" + drivingFlag +
                '}';
    }
}
