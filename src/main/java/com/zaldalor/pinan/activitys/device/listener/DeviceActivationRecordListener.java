/*
 * Receives a device's activation records as policy bills, a failure with no message, or an error
 * message from the server.
 */
package com.zaldalor.pinan.activitys.device.listener;

import com.zaldalor.pinan.activitys.device.bean.PolicyBill;

import java.util.List;

public interface DeviceActivationRecordListener {

    void showError(String msg);

    void onGetActivationRecordFail();

    void onGetActivationRecordSuccess(List<PolicyBill> policyBillList);
}
