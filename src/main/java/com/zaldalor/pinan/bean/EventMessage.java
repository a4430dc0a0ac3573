/*
 * Carries an int code with an optional payload; the one-argument constructor leaves object null,
 * so receivers must check it.
 */
package com.zaldalor.pinan.bean;

public class EventMessage {
	public int what;
	public Object object;
	public EventMessage(int what) {
		this.what = what;
	}
	public EventMessage(int what,Object object) {
		this.what = what;
		this.object = object;
	}
}
