/*
 * Binds each City to the shared provinces_list_item_view row with its name. Taps on the name view
 * arrive as item-child clicks.
 */
package com.zaldalor.pinan.mine.modify.adapter;

import com.zaldalor.basemodule.bean.city.City;
import com.zaldalor.pinan.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RegionCityAdapter extends BaseQuickAdapter<City, BaseViewHolder> {

    public RegionCityAdapter() {
        super(R.layout.provinces_list_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, City item) {
        helper.setText(R.id.tv_province_name, item.getName());
        helper.addOnClickListener(R.id.tv_province_name);
    }
}
