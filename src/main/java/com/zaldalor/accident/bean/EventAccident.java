/*
 * Carries only an accident id, set once through the constructor.
 */
package com.zaldalor.accident.bean;

public class EventAccident {

    /**
     * 事故ID
     */
    public long accidentId;

    public EventAccident(long id) {
        this.accidentId = id;
    }
}
