/*
 * One timestamped sensor sample; values starts as a zero-filled three-element array, which
 * toString prints through Arrays.toString.
 */
package com.zaldalor.pinan.sensor.model;

import java.util.Arrays;

/**
 * 手机传感器
 */
public class SensorInfo {
    public long time;
    public float[] values;

    public SensorInfo() {
        values = new float[3];
    }


    @Override
    public String toString() {
        return "SensorInfo{" +
                "time=" + time +
                ", values=" + Arrays.toString(values) +
                '}';
    }
}
