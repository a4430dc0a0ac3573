/*
 * Describes one OBD fault code with its category, background notes, the vehicles it applies to,
 * and definitions in two languages.
 */
package com.zaldalor.pinan.model;

/**
 * OBD 故障码详情
 */
public class FaultCodeDetail {
	public String category;
	public String backKnowledge;
	public String faultCode;
	/**
	 * The English and Chinese definitions of the same code are kept side by side.
	 */
	public String enDefinition;
	public String applyTo;
	public String chDefinition;
	@Override
	public String toString() {
		return "FaultCodeDetail{" +
				"category='" + category + '\'' +
				", backKnowledge='" + backKnowledge + '\'' +
				", faultCode='" + faultCode + '\'' +
				", enDefinition='" + enDefinition + '\'' +
				", applyTo='" + applyTo + '\'' +
				", chDefinition='" + chDefinition + '\'' +
				'}';
	}
}
