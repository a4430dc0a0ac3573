package com.zaldalor.shopmodule.weight.wheelview;

/**
 * 地址选择的监听器.
 */
public interface OnAddressSelectedListener {
    /**
     * Called when address changed
     * @param province   省份
     * @param city       城市
     * @param district   地区
     * @param districtId 地区ID
     */
    void onAddressSelected(String province, String city, String district, int districtId);
}
