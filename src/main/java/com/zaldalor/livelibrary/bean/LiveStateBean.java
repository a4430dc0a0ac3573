package com.zaldalor.livelibrary.bean;

/**
 * Which of the device's cameras (front, rear) stream live.
 */
public class LiveStateBean {
    private boolean front;
    private boolean rear;

    public boolean isFront() {
        return front;
    }

    public boolean isRear() {
        return rear;
    }
}
