/*
 * Encodes a location report into a request body at a given offset, as fixed big-endian fields:
 * alarm flags, a status word, latitude, longitude, altitude, speed, direction, six-byte time,
 * satellite count, signal quality and mileage. The fields total 34 bytes, which getSize returns,
 * so the caller sizes the buffer from getSize before calling pack.
 */
package com.zaldalor.support.protocol.message.body;

import com.zaldalor.support.protocol.message.Message;
import com.zaldalor.support.protocol.util.BitUtils;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public class Location implements Message.Body.Req {
    private int alarmFlag;
    private byte blind;
    private byte isLocation;
    private byte latNS;
    private byte lngEW;
    private int lat;
    private int lng;
    private int altitude;
    private int speed;
    private int direction;
    private Date time;
    private byte gpsNum;
    private byte gmsQuality;
    private int mileage;

    public Location() {
    }

    /**
     * alarmFlag, blind, latNS, lngEW, gpsNum and gmsQuality are not set here or anywhere else in
     * this class, so they pack as zero.
     */
    public Location(byte isLocation,
                    int lat,
                    int lng,
                    int altitude,
                    int speed,
                    int direction,
                    Date time,
                    int mileage) {
        this.isLocation = isLocation;
        this.lat = lat;
        this.lng = lng;
        this.altitude = altitude;
        this.speed = speed;
        this.direction = direction;
        this.time = time;
        this.mileage = mileage;
    }

    @Override
    public String toString() {
        return "Location{" +
                "alarmFlag=" + alarmFlag +
                ", blind=" + blind +
                ", isLocation=" + isLocation +
                ", latNS=" + latNS +
                ", lngEW=" + lngEW +
                ", lat=" + lat +
                ", lng=" + lng +
                ", altitude=" + altitude +
                ", speed=" + speed +
                ", direction=" + direction +
                ", time=" + time +
                ", gpsNum=" + gpsNum +
                ", gmsQuality=" + gmsQuality +
                ", mileage=" + mileage +
                '}';
    }

    @Override
    public byte[] pack(byte[] body, int offset) throws UnsupportedEncodingException {
        BitUtils.setInt32(body, offset, alarmFlag);

        offset += 4;

        // Only the lowest bit of each flag is used: bit 3 lngEW, bit 2 latNS, bit 1 isLocation,
        // bit 0 blind. isLocation 1 alone gives 2.
        BitUtils.setInt32(body, offset,
                (lngEW & 0x01) << 3 | (latNS & 0x01) << 2 | (isLocation & 0x01) << 1 | (blind & 0x01));

        offset += 4;

        BitUtils.setInt32(body, offset, lat);

        offset += 4;

        BitUtils.setInt32(body, offset, lng);

        offset += 4;

        // Each 16-bit field keeps only the low 16 bits of its int, so a value over 65535 wraps.
        BitUtils.setInt16(body, offset, altitude);

        offset += 2;

        BitUtils.setInt16(body, offset, speed);

        offset += 2;

        BitUtils.setInt16(body, offset, direction);

        offset += 2;

        // Here the time follows direction, not the type byte as in Event, so the two layouts
        // differ.
        BitUtils.setTime(body, offset, time);

        offset += 6;

        body[offset] = gpsNum;

        offset += 1;

        body[offset] = gmsQuality;

        offset += 1;

        BitUtils.setInt32(body, offset, mileage);

        return body;
    }

    @Override
    public int getSize() throws UnsupportedEncodingException {
        // 4 + 4 + 4 + 4 + 2 + 2 + 2 + 6 + 1 + 1 + 4 = 34; update it whenever pack changes.
        return 34;
    }
}
