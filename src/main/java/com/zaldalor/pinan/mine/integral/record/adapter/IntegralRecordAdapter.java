/*
 * Binds each UserIntegralBean to a row of integral_record_item_layout: convert delegates to
 * bindRecord, which fills in the task name, the creation date reformatted from yyyy-MM-dd HH:mm:ss
 * to yyyy-MM-dd, and a signed, colored points value.
 */
package com.zaldalor.pinan.mine.integral.record.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.user.UserIntegralBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class IntegralRecordAdapter extends BaseQuickAdapter<UserIntegralBean, BaseViewHolder> {

    public IntegralRecordAdapter() {
        super(R.layout.integral_record_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserIntegralBean item) {
        bindRecord(holder, item);
    }

    protected void bindRecord(BaseViewHolder holder, UserIntegralBean bean) {
        holder.setText(R.id.tv_integral_source, bean.getTaskName());
        holder.setText(R.id.tv_date, DateUtils.convert(bean.getCreateTime(),
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        TextView number = holder.getView(R.id.tv_integral_number);
        // Positive points get a plus sign and the #FF3B30 color, e.g. 15 shows +15; zero and
        // negatives take the #00C94c branch, so 0 shows 0 and -20 shows -20 through the number's
        // own sign.
        if (bean.getPoints() > 0) {
            number.setTextColor(Color.parseColor("#FF3B30"));
            number.setText(String.format("+%s", String.valueOf(bean.getPoints())));
        } else {
            number.setTextColor(Color.parseColor("#00C94c"));
            number.setText(String.format("%s", String.valueOf(bean.getPoints())));
        }
    }
}
