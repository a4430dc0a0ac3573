/*
 * Driving statistics summary with risky-event counts, distance, time, fuel and speed figures, and
 * a score that reads 0 until it is set.
 */
package com.zaldalor.pinan.model;

public class DriverInfo {

	public int overSpeedCount;//超速（次）
	public int mileage;//里程（公里）
	public int rapidAccelerationCount;//急加速（次）
	public int sharpTurnCount;//急转弯（次）
	public int drivingTime;//行车时间（小时）
	/**
	 * Held as an int, so it carries only whole litres per hundred kilometres.
	 */
	public int fuelConsumeption;//油耗（升/百公里）
    /**
     * The explicit 0 is the same value an int field gets by default.
     */
    public int score = 0;
	public int rapiDecelerationCount;//急减速（次/百公里）
	public long idleTime;//怠速（升/小时）
	public long idleFuelConsumption;//怠速（升/小时）
	public long carbon;//碳排放量（吨/年）
	public int averageSpeed;//平均车速（公里/时）
	public int topSpeed;//最高车速（公里/时）

	@Override
	public String toString() {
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
