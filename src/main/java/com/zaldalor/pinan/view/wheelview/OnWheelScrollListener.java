package com.zaldalor.pinan.view.wheelview;

/**
 * Notified when a wheel begins scrolling and again when scrolling finishes.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(MyWheelView wheel);
    void onScrollingFinished(MyWheelView wheel);
}
