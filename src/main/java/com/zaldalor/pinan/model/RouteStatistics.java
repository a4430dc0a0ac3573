/*
 * Totals for one trip: distance, duration, fuel use, average and top speed, and counts of harsh
 * driving events.
 */
package com.zaldalor.pinan.model;

/**
 * 一个行程对应的导航数据
 */
public class RouteStatistics {
	/**
	     "mileage": 8.2,//(行程总里程)
		 "time": 28,//  (行程总时间)
		 "fuel": 1.3，//(行程总油耗)
		 "aveSpeed": 17.6，//(行程平均速度)
		 "rapidAccelerationCount":1,//急加速
         "rapidDecelerationCount":2,//急减速
         "sharpTurnCount":3,//急转弯
         "overSpeedCount":1//超速
         "maxSpeed":10//最大速度km/h
	 */
	public double mileage;
	/**
	 * Whole units only; the sample above gives 28.
	 */
	public int time;
	public double fuel;
	public double aveSpeed;
	/**
	 * Unlike aveSpeed this is an int, so only whole km/h are kept and a value like 10.7 cannot be
	 * stored.
	 */
	public int maxSpeed;
	public int rapidAccelerationCount;
	public int rapidDecelerationCount;
	public int sharpTurnCount;
	public int overSpeedCount;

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
