/*
 * Shows one row per Limit day, marking today's weekday and restriction text through their selected
 * state and normalizing the restriction list for display.
 */
package com.zaldalor.pinan.home.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.home.Limit;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 限行适配器
 */
public class TrafficRestrictAdapter extends BaseQuickAdapter<Limit, BaseViewHolder> {
    /**
     * Rows are inflated from traffic_restrict_list_item.
     */
    public TrafficRestrictAdapter() {
        super(R.layout.traffic_restrict_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Limit item) {
        TextView tvLimit = helper.getView(R.id.tv_limit);
        TextView tvWeek = helper.getView(R.id.tv_week);

        // The same flag drives both views, so only today's row is highlighted.
        boolean isToday = DateUtils.isToday(item.getDate());
        tvLimit.setSelected(isToday);
        tvWeek.setSelected(isToday);
        tvWeek.setText(DateUtils.formatWeek(item.getDate()));
        String limit = item.getLimit();
        if (!TextUtils.isEmpty(limit)) {
            // Separators become slashes, so 1,6 shows as 1/6; ASCII commas are checked first, and
            // full-width ones are replaced only when no ASCII comma is present.
            if (limit.contains(",")) {
                limit = limit.replace(",", "/");
            } else if (limit.contains("，")) {
                limit = limit.replace("，", "/");
            }
        } else {
            // An empty or null restriction shows 不支持.
            limit = "不支持";
        }
        tvLimit.setText(limit);
    }
}
