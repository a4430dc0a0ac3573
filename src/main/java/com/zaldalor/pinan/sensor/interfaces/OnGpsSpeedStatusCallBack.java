/*
 * Callback for two parking stages: a stop beginning, then a confirmed stop.
 */
package com.zaldalor.pinan.sensor.interfaces;

public interface OnGpsSpeedStatusCallBack {
    /**
     * 用户开始停车
     */
    void onStartingStop();

    /**
     * 判断用户已经停车
     */
    void onStopping();

}
