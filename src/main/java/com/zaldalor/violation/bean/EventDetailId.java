package com.zaldalor.violation.bean;

/**
 * EventBus event: id of the post just published.
 */
public class EventDetailId {
    public int detailId;

    public EventDetailId(int detailId) {
        this.detailId = detailId;
    }
}
