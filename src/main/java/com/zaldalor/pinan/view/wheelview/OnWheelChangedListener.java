/*
 * Callback reporting a wheel's old and new values after a change.
 */
package com.zaldalor.pinan.view.wheelview;

/**
 * 滚轮监听
 */

public interface OnWheelChangedListener {
    void onChanged(MyWheelView wheel, int oldValue, int newValue);
}
