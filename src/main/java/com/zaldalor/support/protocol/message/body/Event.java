/*
 * Encodes a device event report into a request body at a given offset. pack writes fixed
 * big-endian fields in order: type, six-byte time, alarm flags, a status word, latitude,
 * longitude, altitude, speed, direction and mileage, 33 bytes in all. The two shock types add one
 * shock level byte, and getSize mirrors that choice, so type must not change between sizing the
 * buffer and packing.
 */
package com.zaldalor.support.protocol.message.body;

import com.zaldalor.support.protocol.message.Message;
import com.zaldalor.support.protocol.util.BitUtils;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public class Event implements Message.Body.Req {
    /**
     * Event type codes, written as the first body byte; only codes 11 and 17 add the shock level
     * byte.
     */
    public static final byte TYPE_SEARCH = 0;

    public static final byte TYPE_ACC_WAKEUP = 1;

    public static final byte TYPE_SHOCK_WAKEUP = 2;

    public static final byte TYPE_TIMER_WAKEUP = 3;

    public static final byte TYPE_SMS_WAKEUP = 4;

    public static final byte TYPE_SLEEP = 5;

    public static final byte TYPE_URGENT_ACCELERATE = 6;

    public static final byte TYPE_URGENT_DECELERATE = 7;
    public static final byte TYPE_URGENT_TURN = 8;

    public static final byte TYPE_DEVICE_INS = 9;

    public static final byte TYPE_DEVICE_PULLOUT = 10;

    public static final byte TYPE_DRIVING_SHOCK = 11;

    public static final byte TYPE_ROUTE_START = 12;

    public static final byte TYPE_ROUTE_END = 13;

    public static final byte TYPE_SOS = 14;

    public static final byte TYPE_CAPTURE = 15;


    public static final byte TYPE_VIDEO_RECORD = 16;

    public static final byte TYPE_FLAMEOUT_SHOCK = 17;

    private byte type;
    private Date time;
    private byte isLocation;
    private int alarmFlag;
    private byte blind;
    private byte latNS;
    private byte lngEW;
    private int lat;
    private int lng;
    private int altitude;
    private int speed;
    private int direction;
    private int mileage;
    private byte shockLevel;

    public Event() {
    }

    /**
     * alarmFlag, blind, latNS, lngEW and shockLevel are not set here or anywhere else in this
     * class, so they pack as zero.
     */
    public Event(byte type,
                 Date time,
                 byte isLocation,
                 int lat,
                 int lng,
                 int altitude,
                 int speed,
                 int direction,
                 int mileage) {
        this.type = type;
        this.time = time;
        this.isLocation = isLocation;
        this.lat = lat;
        this.lng = lng;
        this.altitude = altitude;
        this.speed = speed;
        this.direction = direction;
        this.mileage = mileage;
    }

    @Override
    public String toString() {
        return "Event{" +
                "type=" + type +
                ", time=" + time +
                ", alarmFlag=" + alarmFlag +
                ", blind=" + blind +
                ", isLocation=" + isLocation +
                ", latNS=" + latNS +
                ", lngEW=" + lngEW +
                ", lat=" + lat +
                ", lng=" + lng +
                ", altitude=" + altitude +
                ", speed=" + speed +
                ", direction=" + direction +
                ", mileage=" + mileage +
                ", shockLevel=" + shockLevel +
                '}';
    }

    @Override
    public byte[] pack(byte[] body, int offset) throws UnsupportedEncodingException {
        body[offset] = type;

        offset += 1;

        BitUtils.setTime(body, offset, time);

        offset += 6;

        BitUtils.setInt32(body, offset, alarmFlag);

        offset += 4;

        // Only the lowest bit of each flag is used: bit 3 lngEW, bit 2 latNS, bit 1 isLocation,
        // bit 0 blind. With lngEW 1, latNS 0, isLocation 1 and blind 0 the word is 0b1010, i.e.
        // 10.
        BitUtils.setInt32(body, offset,
                (lngEW & 0x01) << 3 | (latNS & 0x01) << 2 | (isLocation & 0x01) << 1 | ((blind & 0x01)));

        offset += 4;

        BitUtils.setInt32(body, offset, lat);

        offset += 4;

        BitUtils.setInt32(body, offset, lng);

        offset += 4;

        // setInt16 keeps only the low 16 bits, so values above 65535 wrap; 70000 is sent as 4464.
        BitUtils.setInt16(body, offset, altitude);

        offset += 2;

        BitUtils.setInt16(body, offset, speed);

        offset += 2;

        BitUtils.setInt16(body, offset, direction);

        offset += 2;

        // The offset is not moved past mileage here; only the shock branch needs the next
        // position.
        BitUtils.setInt32(body, offset, mileage);

        if (TYPE_DRIVING_SHOCK == type || TYPE_FLAMEOUT_SHOCK == type) {
            // Skipping the four mileage bytes puts the shock level at byte 33, the last of 34.
            offset += 4;
            body[offset] = shockLevel;
        }

        return body;
    }

    @Override
    public int getSize() throws UnsupportedEncodingException {
        // Must match the branch in pack: 1 + 6 + 4 + 4 + 4 + 4 + 2 + 2 + 2 + 4 = 33 bytes, plus
        // one for shock types.
        if (TYPE_DRIVING_SHOCK == type || TYPE_FLAMEOUT_SHOCK == type) {
            return 34;
        } else {
            return 33;
        }
    }
}
