package com.zaldalor.pinan.view.listener;

/**
 * Only type values 0 and 1 are defined by this contract.
 */
public interface OnAddressChangeListener {
	/**
	 * 选择监听回调
	 * @param province 省
	 * @param cityName  市
	 * @param distrName 区
	 * @param  type  0:个人地址   1：搜索地址
	 */
	void onAddressChange(String province, String cityName, String distrName, int type);
}
