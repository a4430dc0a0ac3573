/*
 * Holds a single date string for route listings.
 */
package com.zaldalor.pinan.bean;

public class RouteDate {
	/**
	 * 2015-09-01, ...
	 */
	public String date;
}
