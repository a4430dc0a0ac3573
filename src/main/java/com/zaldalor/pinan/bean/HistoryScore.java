/*
 * Holds one trip record: mileage, speeds, event counts, fuel and idle figures, score, times in raw
 * and formatted form, places and an attached route. Being Serializable, the whole object, route
 * included, can be written with Java serialization. Nothing is computed here; the raw and
 * formatted time strings are not kept in step.
 */
package com.zaldalor.pinan.bean;

import com.zaldalor.pinan.device.route.bean.RouteBean;

import java.io.Serializable;

/**
 * track_start和track_end消息
 */
public class HistoryScore implements Serializable {

    public int deviceType;//设备类型
    public int mileage = 0;//里程
    public int maxSpeed;
    public String mapImage;
    public int overSpeedCount;//超速次数
    public int sharpTurnCount = 0;//急转弯次数
    /**
     * The value is in seconds, so a one-hour trip reads 3600.
     */
    public int drivingTime = 0;//行程时间(以秒为单位)
    public int fuelConsumption = 0;//百公里油耗
    public int score = 0;//行程得分
    public String startTimeFormat;
    public String endTimeFormat;
    public long uid;//用户Id
    public int bonus;//行程评分获取奖励 ,历史评分接口产出
    /**
     * Holds a scoring state code from 0 to 4, as the comment lists, with no check on the range.
     */
    public int drivingFlag;//形成评分标记: 0 无评分, 1 待评分, 2 评分中, 3 评分成功, 4 评分失败
    public long id;
    public int rapidAccelerationCount;
    public int rapidDecelerationCount;
    public String startTime;
    public String endTime;
    public long routeId;
    public String timeCost;
    /**
     * Serializing an instance whose route is non-null requires RouteBean to be Serializable as
     * well, or writing fails with NotSerializableException.
     */
    public RouteBean route;//线路
    public String date;

    /**
     * The value is in seconds, like drivingTime; idleTime is a long while drivingTime is an int.
     */
    public long idleTime = 0;//怠速时间(以秒为单位

    public long idleFuelConsumption = 0;//怠速耗油量
    public long carbon = 0;//二氧化碳排放量
    public int averageSpeed = 0;//平均车速
    public int topSpeed = 0;//最高车速
    public String create_time;//生成时间
    public String report_date;

    public String startLocation;
    public String endLocation;
    public int fuelCost;//单程费用
    public String from;//出发地
    public String to;//目的地

    @Override
    public String toString() {
        // Prints every field and shows route under the label mRouteBean, using RouteBean's own
        // toString.
        return "HistoryScore{" +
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
                ", mRouteBean=" + route +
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
