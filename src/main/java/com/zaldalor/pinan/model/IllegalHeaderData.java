/*
 * Holds one plate's fine, mark, a has-problem flag and a tips string.
 */
package com.zaldalor.pinan.model;

public class IllegalHeaderData {
	public int fine;
	public int mark;
	public boolean isHasProblem;
	public String tips;
	public String licensePlate;
}
