/*
 * Receives the result of a device status fetch: either the status bean or a failure message.
 */
package com.zaldalor.pinan.activitys.device.listener;

import com.zaldalor.pinan.device.bean.DeviceStatusBean;

public interface DeviceInfoListener {

    void onDeviceStatusFail(String msg);

    void onDeviceStatusSuccess(DeviceStatusBean deviceStatus);

}
