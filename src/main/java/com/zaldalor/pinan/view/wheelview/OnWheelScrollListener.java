/*
 * Callback pair signalling when a wheel starts and stops scrolling.
 */
package com.zaldalor.pinan.view.wheelview;

import com.zaldalor.shopmodule.weight.wheelview.MyWheelView;

public interface OnWheelScrollListener {
    void onScrollingStarted(MyWheelView wheel);
    void onScrollingFinished(MyWheelView wheel);
}
