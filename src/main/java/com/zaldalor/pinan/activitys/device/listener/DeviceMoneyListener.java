/*
 * Receives the results of a device status fetch and of a deposit payment flow: the new order's
 * prepay id, the paid order's details, or a failure message.
 */
package com.zaldalor.pinan.activitys.device.listener;

import com.zaldalor.pinan.activitys.device.api.ApiDepositOrderDetail;
import com.zaldalor.pinan.device.bean.DeviceStatusBean;

public interface DeviceMoneyListener {

    void onDeviceStatusFail(String msg);

    void onDeviceStatusSuccess(DeviceStatusBean deviceStatus);

    void onPaySuccess(ApiDepositOrderDetail.ApiDepositOrderDetailResponse response);

    void onPayFail(String msg);

    void onOrderSuccess(String prepayId);

}
