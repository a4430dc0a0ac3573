/*
 * Holds one accident duty category as a numeric id paired with its display name.
 */
package com.zaldalor.pinan.model;

public class AccidentDuty {
	
	public int id;
	public String name;
}
