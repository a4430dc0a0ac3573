/*
 * Binds each ProvinceBean to the shared provinces_list_item_view row, showing its name. The name
 * view is registered as a clickable child, so taps reach the item-child click listener.
 */
package com.zaldalor.pinan.mine.modify.adapter;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.mine.modify.bean.ProvinceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProvincesAdapter extends BaseQuickAdapter<ProvinceBean, BaseViewHolder> {

    public ProvincesAdapter() {
        super(R.layout.provinces_list_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceBean item) {
        helper.setText(R.id.tv_province_name, item.getName());
        helper.addOnClickListener(R.id.tv_province_name);
    }
}
