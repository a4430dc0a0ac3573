package com.zaldalor.pinan.view.wheelview;

import com.zaldalor.shopmodule.weight.wheelview.MyWheelView;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface MyOnWheelChangedListener {
	
	/**
	 *
	 * @param wheel the wheel view whose state has changed
	 * @param oldValue the old wheel value
	 * @param newValue the new wheel value
	 */
	void onChanged(MyWheelView wheel, int oldValue, int newValue);
}
