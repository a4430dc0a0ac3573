package com.zaldalor.commonlibrary.eventbus;

import com.zaldalor.commonlibrary.event.EventBusUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The calls of event.EventBusUtils, plus sticky posting.
 */
public class EventBusUtil extends EventBusUtils {

    public static void sendStickyEvent(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
