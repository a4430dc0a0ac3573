/*
 * Adds a bonus field that hides HistoryScore.bonus, so a HistoryScore reference and a DriverScore
 * reference read different fields.
 */
package com.zaldalor.pinan.bean;

/**
 * track_start和track_end消息
 */
public class DriverScore extends HistoryScore{

	public int bonus;

	@Override
	public String toString() {
		// Prints only this class's bonus and none of the inherited fields.
		return "DriverScore{" +
				"bonus=" + bonus +
				"}";
	}
}
