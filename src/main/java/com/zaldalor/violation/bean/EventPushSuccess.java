package com.zaldalor.violation.bean;

/**
 * EventBus event: picture of the report being published, shown by the publish-success popup.
 */
public class EventPushSuccess {
    public String imgUrl;

    public EventPushSuccess(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
