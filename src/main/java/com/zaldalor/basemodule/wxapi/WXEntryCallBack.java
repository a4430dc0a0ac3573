/*
 * Declares success, cancel and failure hooks for an authorization request.
 */
package com.zaldalor.basemodule.wxapi;

public interface WXEntryCallBack {

    void onSendAuthSuccess();

    void onSendAuthCancel();

    void onSendAuthFail();


}
