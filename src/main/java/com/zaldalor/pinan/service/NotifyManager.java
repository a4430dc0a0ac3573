/*
 * Process-wide listener registry. Components register a NotifyMessageListener, and sendMsg calls
 * onResult on each registered listener in registration order, with no payload.
 */
package com.zaldalor.pinan.service;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 状态通知
 */

public class NotifyManager {
    public static NotifyManager nm;
    private List<NotifyMessageListener> list = new ArrayList<>();

    public static NotifyManager getInstance() {
        if (nm == null) nm = new NotifyManager();
        return nm;
    }

    public void registerNotify(NotifyMessageListener messageListener) {
        list.add(messageListener);
    }

    public void sendMsg() {
        for (int i = 0; i < list.size(); i++) {
            NotifyMessageListener msl = list.get(i);
            msl.onResult();
            // When a callback removes its own listener, the next listener shifts into index i, so
            // i is stepped back to avoid skipping it. For example, with [A, B], A unregistering
            // itself leaves [B]; get(0) is B, so i becomes -1 and the loop's increment brings it
            // back to 0 to call B.
            if (i >= list.size() || list.get(i) != msl) i--;
        }
    }

    public void unRegisterNotify(NotifyMessageListener messageListener) {
        list.remove(messageListener);
    }

    public interface NotifyMessageListener {
        void onResult();
    }
}
