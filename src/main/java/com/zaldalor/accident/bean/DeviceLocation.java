/*
 * Holds a longitude and latitude as long integers, so fractional degrees cannot be stored
 * directly.
 */
package com.zaldalor.accident.bean;

public class DeviceLocation {

    public long longitude;
    public long latitude;
}
