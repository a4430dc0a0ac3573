/*
 * Binds each flow purchase record to a list row through BaseQuickAdapter, showing its flow in
 * megabytes, its creation date and the amount paid.
 */
package com.zaldalor.pinan.device.flow.adapter;

import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.device.flow.FlowDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 描述:流量记录Adapter
 */

public class FlowRecordAdapter extends BaseQuickAdapter<FlowDetailBean,BaseViewHolder> {
    public FlowRecordAdapter() {
        super(R.layout.flow_record_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlowDetailBean item) {
        // Long division by 1024 twice truncates, so 3,145,728 shows as 3 in the flow_package
        // string.
        helper.setText(R.id.tv_flow_package,mContext.getString(R.string.flow_package,item.getFlow() / 1024L / 1024L));
        // The timestamp string is reformatted from date and time to date only.
        helper.setText(R.id.tv_date, DateUtils.formatDate(item.getCreateTime(),
                "yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
        String money = String.valueOf(item.getPayMoney());
        helper.setText(R.id.tv_money,mContext.getString(R.string.flow_money,money));

    }
}
