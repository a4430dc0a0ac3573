package com.zaldalor.pinan.view.wheelview;

import com.zaldalor.shopmodule.weight.wheelview.MyWheelView;

/**
 * Wheel item click listener interface. 
 * <p>The onItemClicked() method is called whenever a wheel item is clicked 
 */
public interface MyOnWheelClickedListener {
	
	/**
	 * Callback method to be invoked when current item clicked
	 * @param wheel the wheel view
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(MyWheelView wheel, int itemIndex);
}
