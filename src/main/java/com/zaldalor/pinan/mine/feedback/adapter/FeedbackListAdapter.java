package com.zaldalor.pinan.mine.feedback.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.mine.FeedbackBean;

/**
 * 吐槽类型列表 (FeedBackActivity's two-column grid): one name per type, marked when chosen. A tap on
 * the name reaches the screen as a child click; the screen then marks the type by its id.
 * Written from its caller: only the members FeedBackActivity uses.
 */
public class FeedbackListAdapter extends BaseQuickAdapter<FeedbackBean, BaseViewHolder> {

    public FeedbackListAdapter() {
        super(R.layout.feedback_type_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackBean item) {
        helper.setText(R.id.tv_feedback_type, item.getName());
        helper.getView(R.id.tv_feedback_type).setSelected(item.isSelect());
        helper.addOnClickListener(R.id.tv_feedback_type);
    }

    /** Marks the type with this id as the chosen one, and no other. */
    public void selectItem(long id) {
        for (FeedbackBean bean : getData()) {
            bean.setSelect(bean.getId() == id);
        }
        notifyDataSetChanged();
    }
}
