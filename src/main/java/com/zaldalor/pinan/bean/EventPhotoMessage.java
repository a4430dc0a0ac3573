/*
 * Event carrying an int code and a date string with an optional url; the two-argument constructor
 * leaves url null.
 */
package com.zaldalor.pinan.bean;

public class EventPhotoMessage {
	public int what;
	public String date;
	public String url;
	
	public EventPhotoMessage(int what,String date,String url) {
		this.what = what;
		this.date = date;
		this.url = url;
	}
	
	public EventPhotoMessage(int what,String date) {
		this.what = what;
		this.date = date;
	}
}
