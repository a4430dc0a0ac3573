/*
 * Renders each NotifyBean as one message_carstatus_item row showing its title, content and alarm
 * time; convert hands every row to bindItem, which subclasses can override.
 */
package com.zaldalor.pinan.mine.notify.adapter;

import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.mine.notify.bean.NotifyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CarStatusMsgAdapter extends BaseQuickAdapter<NotifyBean, BaseViewHolder> {

    public CarStatusMsgAdapter() {
        super(R.layout.message_carstatus_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifyBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, NotifyBean item) {
        helper.setText(R.id.tv_info_name, item.getTitle());
        helper.setText(R.id.tv_info, item.getContent());
        // The alarm time string is read with pattern "yyyy-MM-dd HH:mm:ss" and
        // DateUtils.formatTime builds the shown text using the context.
        helper.setText(R.id.tv_info_time, DateUtils.formatTime(mContext, item.getAlarmTime(), "yyyy-MM-dd HH:mm:ss"));
    }
}
