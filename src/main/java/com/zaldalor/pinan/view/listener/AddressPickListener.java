package com.zaldalor.pinan.view.listener;

/**
 * Told the address picked on ChooseAddressWheel when its confirm is pressed; a level that was not
 * there is null (districtId 0).
 */
public interface AddressPickListener {
	void onAddressPicked(String province, String city, String district, int districtId);
}
