/*
 * Holds one trip's driving figures: counts, mileage, time, fuel, idle values, carbon, speeds and a
 * score. Nothing is computed here, and only score is given an explicit start value, which is the
 * same 0 every int field gets.
 */
package com.zaldalor.pinan.bean;

/**
 * 行车状态信息
 */
public class DriverInfo {
	/**
	 * 超速次数
	 */
	public int overSpeedCount;
	/**
	 * 行程里程（KM）
	 */
	public int mileage;
	/**
	 * 急加速次数
	 */
	public int rapidAccelerationCount;
	/**
	 * 急转弯次数
	 */
	public int sharpTurnCount;
	/**
	 * 行程时长
	 */
	public int drivingTime;
	/**
	 * 行车百公里油耗
	 */
	public int fuelConsumeption;
	/**
	 * 行车评分
	 */
	public int score = 0;

	/**
	 * 急车刹次数
	 */
	public int rapiDecelerationCount;

	/**
	 * 怠速时间
	 */
	public long idleTime;
	/**
	 * 怠速耗油量
	 */
	public long idleFuelConsumption;
	/**
	 * 二氧化碳排放量
	 */
	public long carbon;
	/**
	 * 平均车速
	 */
	public int averageSpeed;

	/**
	 * 最高车速
	 */
	public int topSpeed;

	@Override
	public String toString() {
		// Prints every field in declaration order. The idle, fuel and carbon fields are longs, so
		// their values print without truncation.
		return "DriverInfo{" +
				"overSpeedCount=" + overSpeedCount +
				", mileage=" + mileage +
				", rapidAccelerationCount=" + rapidAccelerationCount +
				", sharpTurnCount=" + sharpTurnCount +
				", drivingTime=" + drivingTime +
				", fuelConsumeption=" + fuelConsumeption +
				", score=" + score +
				", rapiDecelerationCount=" + rapiDecelerationCount +
				", idleTime=" + idleTime +
				", idleFuelConsumption=" + idleFuelConsumption +
				", carbon=" + carbon +
				", averageSpeed=" + averageSpeed +
				", topSpeed=" + topSpeed +
				'}';
	}
}
