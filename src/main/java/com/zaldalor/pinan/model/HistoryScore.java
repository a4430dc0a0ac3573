/*
 * Serializable record of one reporting period's driving data. Dates are held as strings, followed
 * by counts, durations, fuel and speed figures, each explicitly zeroed so an unset value reads as
 * 0.
 */
package com.zaldalor.pinan.model;

import java.io.Serializable;

public class HistoryScore implements Serializable {
	public String date; //上传数据日期
	public String create_time; //生成数据时间
	public String report_date; //生成数据的年、月
	public int mileage = 0;
	public int overSpeedCount = 0;
	public int rapidAccelerationCount = 0;
	public int sharpTurnCount = 0;// 急转弯(次)
	public int rapidDecelerationCount = 0;
	/**
	 * The value is in seconds per the note, so 3600 means one hour of driving.
	 */
	public int drivingTime = 0;//（秒）
	public int fuelConsumption = 0;//油耗（百升/百公里）
	public int score = 0;
	/**
	 * Also seconds, held as a long, so 90 means a minute and a half of idling.
	 */
	public long idleTime = 0L;//怠速（秒）
	public long idleFuelConsumption = 0L;//怠速耗油升数
	public long carbon = 0L;//碳排放量
	public int averageSpeed = 0;//平均车速km/h
	public int topSpeed = 0;//最高车速

	/**
	 * date is left out of this output, so two records that differ only in date print the same.
	 */
	@Override
	public String toString() {
		return "HistoryScore{" +
				"overSpeedCount=" + overSpeedCount +
				", mileage=" + mileage +
				", rapidAccelerationCount=" + rapidAccelerationCount +
				", sharpTurnCount=" + sharpTurnCount +
				", drivingTime=" + drivingTime +
				", fuelConsumption=" + fuelConsumption +
				", score=" + score +
				", rapidDecelerationCount=" + rapidDecelerationCount +
				", idleTime=" + idleTime +
				", idleFuelConsumption=" + idleFuelConsumption +
				", carbon=" + carbon +
				", averageSpeed=" + averageSpeed +
				", topSpeed=" + topSpeed +
				", create_time='" + create_time + '\'' +
				", report_date='" + report_date + '\'' +
				'}';
	}
}
