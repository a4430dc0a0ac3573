/*
 * Callback contract with one method for each vertical scroll direction.
 */
package com.zaldalor.pinan.view.listener;

/**
 * 上下滑动监听接口
 */
public interface ScrollDirectionListener {
	void onScrollUp();
	void onScrollDown();
}
