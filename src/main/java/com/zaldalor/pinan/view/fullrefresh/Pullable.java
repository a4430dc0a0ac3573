package com.zaldalor.pinan.view.fullrefresh;

/**
 * 下拉或者上拉功能接口类
 */
public interface Pullable {

	/**
	 * 判断是否可以下拉刷新
	 * 
	 * @return
	 */
	boolean canPullDown();

	/**
	 * 判断是否可以上拉加载
	 * 
	 * @return
	 */
	boolean canPullUp();

}
