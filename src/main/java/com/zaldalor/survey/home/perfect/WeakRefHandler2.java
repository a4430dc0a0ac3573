/*
 * Handler that forwards each message to a Callback held only weakly, so the handler does not keep
 * that callback alive; once the callback has been collected, messages are dropped and a log line
 * is written instead.
 */
package com.zaldalor.survey.home.perfect;

import android.os.Handler;
import android.os.Message;

import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;

/**
 * 功    能 :    通过弱引用持有回调，避免handler 非静态内部类容易产生相应的内存泄露
 */

public class WeakRefHandler2 extends Handler {
    private WeakReference<Callback> callbackRef;

    public WeakRefHandler2(Callback callback){
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        if (callbackRef != null && callbackRef.get() != null){
            callbackRef.get().handleMessage(msg);
            Logger.d("WeakRefHandler:handleMessage:发送消息");
        }else {
            Logger.d("WeakRefHandler:handleMessage:销毁");
        }
    }
}
