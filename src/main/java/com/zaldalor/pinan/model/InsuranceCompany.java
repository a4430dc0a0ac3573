/*
 * Insurance company id and display name. toString prints the name without quotes.
 */
package com.zaldalor.pinan.model;

public class InsuranceCompany {
	
	public int id;
	public String name;
	@Override
	public String toString() {
		return "InsuranceCompany{" +
				"id=" + id +
				", name=" + name +
				'}';
	}
}
