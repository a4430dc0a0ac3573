/*
 * Shows each year string in a list row. The text view is registered as a child click target, so
 * selection arrives through the adapter's child click listener.
 */
package com.zaldalor.pinan.car.update.adapter;

import com.zaldalor.pinan.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChooseYearAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public ChooseYearAdapter() {
        super(R.layout.choose_year_list_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindYear(helper,item);
    }

    protected void bindYear(BaseViewHolder helper,String item){
        helper.setText(R.id.tv_year_name,item);

        helper.addOnClickListener(R.id.tv_year_name);
    }
}
