/*
 * Receives the outcomes of binding a license plate and of the activation check.
 */
package com.zaldalor.pinan.activitys.device.listener;

public interface BindLicensePlateListener {

    void onSuccess();

    void onFail(String msg);

    void onNotRequireActivate();

    void onActivateSuccess(int payState);
}
