/*
 * Wraps a single date string. No date format is enforced here.
 */
package com.zaldalor.pinan.model;

/**
 * 有行程记录的日期
 */
public class RouteDate {
	public String date;
}
