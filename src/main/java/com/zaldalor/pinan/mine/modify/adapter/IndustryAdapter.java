/*
 * Lists IndustryBean rows, showing a check mark only on the one whose id equals selectedId, and
 * makes each name view a clickable child.
 */
package com.zaldalor.pinan.mine.modify.adapter;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.mine.modify.bean.IndustryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class IndustryAdapter extends BaseQuickAdapter<IndustryBean, BaseViewHolder> {

    /**
     * Defaults to 0, so no row is checked unless an item has id 0.
     */
    private long selectedId;

    public IndustryAdapter() {
        super(R.layout.mine_industry_list_item);
    }

    /**
     * Only stores the id; the adapter must be refreshed for the check mark to move.
     */
    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndustryBean item) {
        helper.setText(R.id.tv_industry_name, item.getName());
        // Both branches set visibility because recycled rows may still show an old check mark.
        if (selectedId == item.getId()) {
            helper.setVisible(R.id.iv_checked, true);
        } else {
            helper.setVisible(R.id.iv_checked, false);
        }
        helper.addOnClickListener(R.id.tv_industry_name);
    }
}
