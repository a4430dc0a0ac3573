/*
 * Callback that hands sensor readings to a listener as one string.
 */
package com.zaldalor.pinan.sensor.interfaces;

public interface OnSensorChangerCallBack{

    /**
     * 传递传感器数据
     */
    void onSensorChange(String xyz);

}
