package com.zaldalor.commonlibrary.event;

import org.greenrobot.eventbus.c;

public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!c.a().b(subscriber)) {
            c.a().a(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (c.a().b(subscriber)) {
            c.a().c(subscriber);
        }
    }

    // 普通事件
    public static void postEvent(EventMessage2 event) {
        c.a().d(event);
    }

    // 粘性事件
    public static void removeStickyEvent(EventMessage2 event) {
        c.a().e(event);
    }

    /**
     * Same call as postEvent, but without restricting the argument to EventMessage2.
     */
    public static void post(Object object) {
        c.a().d(object);
    }
}
