/*
 * Static helpers over the default EventBus; postEvent, post and sendEvent all post to it the same
 * way.
 */
package com.zaldalor.commonlibrary.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void register(Object subscriber) {
        // The isRegistered check turns a repeated register into a no-op, since EventBus rejects a
        // subscriber that is registered twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    // 普通事件
    public static void postEvent(EventMessage2 event) {
        EventBus.getDefault().post(event);
    }

    // 粘性事件
    public static void removeStickyEvent(EventMessage2 event) {
        // Removes the event only if it equals the sticky event stored for its type.
        EventBus.getDefault().removeStickyEvent(event);
    }

    public static void post(Object object) {
        EventBus.getDefault().post(object);
    }

    public static void sendEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
