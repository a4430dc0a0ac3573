/*
 * Shows each vehicle type's name in a list row. The name view is registered as a child click
 * target, so taps reach the adapter's child click listener rather than its item click listener.
 */
package com.zaldalor.pinan.car.update.adapter;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.car.VehicleTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChooseModelAdapter extends BaseQuickAdapter<VehicleTypeBean,BaseViewHolder> {
    public ChooseModelAdapter() {
        super(R.layout.choose_models_list_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleTypeBean item) {
        bindModel(helper,item);
    }

    protected void bindModel(BaseViewHolder helper,VehicleTypeBean item){
        helper.setText(R.id.tv_series_name,item.getTypeName());
        helper.addOnClickListener(R.id.tv_series_name);

    }
}
