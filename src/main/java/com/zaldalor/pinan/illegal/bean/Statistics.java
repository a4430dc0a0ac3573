/*
 * Holds one plate's totals of penalty points and fines, with a toString for logging.
 */
package com.zaldalor.pinan.illegal.bean;

public class Statistics {

	public String licensePlate;
	public int mark;// 违章扣分
	public int fine;// 违章罚款

	@Override
	public String toString() {
		return "Statistics{" +
				"licensePlate='" + licensePlate + '\'' +
				", mark=" + mark +
				", fine=" + fine +
				'}';
	}
}
