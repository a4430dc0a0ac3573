package com.zaldalor.pinan.model;

import com.zaldalor.pinan.utils.DateFormatUtils;

import java.util.Date;

/**
 * 行程记录
 */
public class Route {
	/**
	 "deviceCode": long,			//设备编码
	 "routeId": long,			//行程的ID
	 "startTime": long,		//行程出发时间
	 "endTime": long,  //行程结束时间
	 "from":"字符串", 			//行程出发点
	 "to":"字符串",  				//行程目的地
	 "mileage":double, 		//里程，单位（公里）
	 "timeCost":int,   		//行程时间，单位（分钟）
	 "fuelCost":double,			//油耗，单位（升）
	 "maxSpeed":double		//最高车速 单位（（公里/时）
	 "rapidAccelerationCount":int,	//急加速 单位（次）
	 "rapidDecelerationCount":int,  //急减速 单位（次）
	 "sharpTurnCount":int,  		//急转弯 单位（次）
	 "overSpeedCount":int			//超速 单位（次）
	 "mapImage":"字符串" 			//地图缩略图的地址
	 */
	public long deviceCode;
	public long routeId;
	public long startTime;
	public long endTime;
	public String from;
	public String to;
	public double mileage;
	/**
	 * Minutes, per the table above, while mileage is in kilometres and fuelCost in litres.
	 */
	public int timeCost;
	public double fuelCost;
	public double maxSpeed;
	public int rapidAccelerationCount;
	public int rapidDecelerationCount;
	public int sharpTurnCount;
	public int overSpeedCount;
	public String mapImage;

	/**
	 * startTime is read as epoch milliseconds by new Date(long). The match is by text, so day must
	 * use the same zero-padded yyyy-MM-dd form: "2016-06-27" can match, but "2016-6-27" never
	 * does.
	 */
	public boolean isSameDay(String day){
		String startDay = DateFormatUtils.format(new Date(startTime), "yyyy-MM-dd");
		return startDay.equals(day);
	}

	@Override
	public String toString() {
		return "Route{" +
				"deviceCode=" + deviceCode +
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
				'}';
	}
}
