package com.media.tool;

/**
 * One GPS fix carried in the device stream: time, position in degrees, coordinate type,
 * altitude, angle and speed.
 */
public class GPSData {
    public static final int COORD_TYPE_GPS = 0;

    public int time;
    public double latitude;
    public double longitude;
    public int coordType;
    public int altitude;
    public int angle;
    public int speed;

    @Override
    public String toString() {
        return "GPSData{" +
                "time=" + time +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", coordType=" + coordType +
                ", altitude=" + altitude +
                ", angle=" + angle +
                ", speed=" + speed +
                '}';
    }
}
