/*
 * Callback reporting the index of the item tapped on a wheel.
 */
package com.zaldalor.pinan.view.wheelview;

import com.zaldalor.shopmodule.weight.wheelview.MyWheelView;

/**
 * 点击监听
 */

public interface OnWheelClickListener {
    void onClick(MyWheelView wheel, int itemIndex);
}
