/*
 * Event subclass carrying an integer code, optionally with a position, both passed straight to
 * Event.
 */
package com.zaldalor.livelibrary.mirror.event;

import com.zaldalor.commonlibrary.eventbus.Event;

public class EventLive extends Event {
    public EventLive(int code,int position) {
        super(code,position);
    }

    public EventLive(int code) {
        super(code);
    }
}
