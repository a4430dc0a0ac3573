/*
 * Lists one insurance report by its id, its name and a creation time string.
 */
package com.zaldalor.pinan.model;

/**
 * 保险报告
 */
public class InsuranceReport {
	public int id;
	public String name;
	public String createTime;
}
