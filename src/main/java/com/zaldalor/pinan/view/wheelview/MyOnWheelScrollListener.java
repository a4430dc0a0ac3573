package com.zaldalor.pinan.view.wheelview;

import com.zaldalor.shopmodule.weight.wheelview.MyWheelView;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when the wheel scrolling begins.
 * <p>The onScrollingFinished() method is called then the wheel scrolling ends.
 */
public interface MyOnWheelScrollListener {
	
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(MyWheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(MyWheelView wheel);

}
