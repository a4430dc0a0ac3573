/*
 * Pairs an accident id with its report step number.
 */
package com.zaldalor.pinan.model;

public class TakeEvidenceResult {
	public int id;
	public int reportStep;
	@Override
	public String toString() {
		return "TakeEvidenceResult{" +
				"id=" + id +
				", reportStep=" + reportStep +
				'}';
	}
}
