package com.zaldalor.commonlibrary.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The calls of event.EventBusUtils, posting any event object.
 */
public class EventBusUtils extends com.zaldalor.commonlibrary.event.EventBusUtils {

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
