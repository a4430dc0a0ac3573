/*
 * Pairs one vehicle's Statistics summary with its list of Violation records.
 */
package com.zaldalor.pinan.illegal.bean;

import java.util.List;

public class VehicleViolation {

	public Statistics statistics;
	public List<Violation> list;

	@Override
	public String toString() {
		return "VehicleViolation{" +
				"statistics=" + statistics +
				", list=" + list +
				'}';
	}
}
