package com.zaldalor.basemodule.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that passes messages to a weakly held callback (usually the screen), so a pending
 * message does not keep the screen alive; once the callback is gone, messages are dropped.
 */
public class WeakRefHandler extends Handler {
    private WeakReference<Callback> callbackRef;

    public WeakRefHandler(Callback callback) {
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = callbackRef.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
