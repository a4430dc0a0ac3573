/*
 * Holds the summary figures of one driving trip: distance in km, duration in seconds, fuel in
 * litres and average speed in km/h. It also counts harsh acceleration, harsh braking, sharp turns
 * and speeding events, and keeps a maximum speed. toString prints all nine fields for logging.
 */
package com.zaldalor.pinan.bean;

/**
 * 行程统计
 */

public class RouteStatistics {
    public double mileage;//里程(km)
    public int time;//时长(秒)
    public double fuel;//油耗(L)
    public double aveSpeed;//平均时速（km/h）
    public int rapidAccelerationCount;//快速加速次数
    public int rapidDecelerationCount;//快速刹车次数
    public int sharpTurnCount;//急转弯次数
    public int overSpeedCount;//超速次数
    public int maxSpeed;

    @Override
    public String toString() {
        return "RouteStatistics{" +
                "mileage=" + mileage +
                ", time=" + time +
                ", fuel=" + fuel +
                ", aveSpeed=" + aveSpeed +
                ", rapidAccelerationCount=" + rapidAccelerationCount +
                ", rapidDecelerationCount=" + rapidDecelerationCount +
                ", sharpTurnCount=" + sharpTurnCount +
                ", overSpeedCount=" + overSpeedCount +
                ", maxSpeed=" + maxSpeed +
                '}';
    }
}
