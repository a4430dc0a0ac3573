/*
 * Shows each string in one text view, binding it through bindItem and registering that text view
 * for child-click callbacks.
 */
package com.zaldalor.basemodule.adapter;

import com.zaldalor.basemodule.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SingleTextAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public SingleTextAdapter() {
        super(R.layout.base_single_text_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindItem(helper, item);
    }

    /**
     * The click is registered on tv_text, not on the row, so a handler set through the item-child
     * click listener receives the tap.
     */
    protected void bindItem(BaseViewHolder holder, String text) {
        holder.setText(R.id.tv_text, text);
        holder.addOnClickListener(R.id.tv_text);
    }
}
