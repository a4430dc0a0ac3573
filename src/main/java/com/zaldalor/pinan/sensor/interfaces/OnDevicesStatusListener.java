/*
 * Callback for reporting the current motion state: driving, walking or standing still.
 */
package com.zaldalor.pinan.sensor.interfaces;

public interface OnDevicesStatusListener {
    /**
     * 驾驶中
     */
    void onDrive();

    /**
     * 行走中
     */
    void onWalk();

    /**
     * 静止
     */
    void onStatic();
}
