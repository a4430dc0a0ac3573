/*
 * Event subclass that carries only an integer code to Event.
 */
package com.zaldalor.livelibrary.mirror.event;

import com.zaldalor.commonlibrary.eventbus.Event;

public class EventSwitch extends Event {
    public EventSwitch(int code) {
        super(code);
    }
}
