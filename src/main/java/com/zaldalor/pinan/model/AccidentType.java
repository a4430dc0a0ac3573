/*
 * Holds one accident category as a numeric id with its display name.
 */
package com.zaldalor.pinan.model;

public class AccidentType {
	
	public int id;
	public String name;
}
