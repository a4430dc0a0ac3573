/*
 * Pairs a device IMEI string with a numeric device code, and toString prints both.
 */
package com.zaldalor.pinan.model;

public class BindObdByImei {
	public String imei;
	public long deviceCode;

	@Override
	public String toString() {
		return "BindObdByImei{" +
				"imei='" + imei + '\'' +
				", deviceCode=" + deviceCode +
				'}';
	}
}
