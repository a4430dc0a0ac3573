package com.zaldalor.basemodule.bean.device;

import java.io.Serializable;
import java.util.List;

/**
 * 一段行程
 */
public class RouteInfo implements Serializable {

    private long id;
    private String startLocation;
    private String endLocation;
    private String startTime;
    private String endTime;
    private int mileage;//里程, 米
    private int drivingTime;//驾驶时长, 秒
    private int topSpeed;
    private int averageSpeed;
    private int score;
    private int rapidAccelerationTimes;
    private int rapidDecelerationTimes;
    private int sharpTurnTimes;
    private int overSpeedCount;
    private int idleTime;//怠速时长, 秒
    private int idleFuelConsumption;
    private boolean select;
    private List<DeviceLocation> deviceLocationList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public int getDrivingTime() {
        return drivingTime;
    }

    public void setDrivingTime(int drivingTime) {
        this.drivingTime = drivingTime;
    }

    public int getTopSpeed() {
        return topSpeed;
    }

    public void setTopSpeed(int topSpeed) {
        this.topSpeed = topSpeed;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRapidAccelerationTimes() {
        return rapidAccelerationTimes;
    }

    public void setRapidAccelerationTimes(int rapidAccelerationTimes) {
        this.rapidAccelerationTimes = rapidAccelerationTimes;
    }

    public int getRapidDecelerationTimes() {
        return rapidDecelerationTimes;
    }

    public void setRapidDecelerationTimes(int rapidDecelerationTimes) {
        this.rapidDecelerationTimes = rapidDecelerationTimes;
    }

    public int getSharpTurnTimes() {
        return sharpTurnTimes;
    }

    public void setSharpTurnTimes(int sharpTurnTimes) {
        this.sharpTurnTimes = sharpTurnTimes;
    }

    public int getOverSpeedCount() {
        return overSpeedCount;
    }

    public void setOverSpeedCount(int overSpeedCount) {
        this.overSpeedCount = overSpeedCount;
    }

    public int getIdleTime() {
        return idleTime;
    }

    public void setIdleTime(int idleTime) {
        this.idleTime = idleTime;
    }

    public int getIdleFuelConsumption() {
        return idleFuelConsumption;
    }

    public void setIdleFuelConsumption(int idleFuelConsumption) {
        this.idleFuelConsumption = idleFuelConsumption;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<DeviceLocation> getDeviceLocationList() {
        return deviceLocationList;
    }

    public void setDeviceLocationList(List<DeviceLocation> deviceLocationList) {
        this.deviceLocationList = deviceLocationList;
    }
}
