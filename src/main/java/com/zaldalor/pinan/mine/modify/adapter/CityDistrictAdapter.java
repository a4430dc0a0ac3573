/*
 * Binds each District to the shared provinces_list_item_view row, showing its name. The name view
 * is a clickable child, so taps arrive through the adapter's item-child click listener.
 */
package com.zaldalor.pinan.mine.modify.adapter;

import com.zaldalor.basemodule.bean.city.District;
import com.zaldalor.pinan.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CityDistrictAdapter extends BaseQuickAdapter<District, BaseViewHolder> {

    public CityDistrictAdapter() {
        super(R.layout.provinces_list_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, District item) {
        helper.setText(R.id.tv_province_name, item.getName());
        helper.addOnClickListener(R.id.tv_province_name);
    }
}
