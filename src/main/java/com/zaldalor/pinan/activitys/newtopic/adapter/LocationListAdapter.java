/*
 * Shows NearAreaBean items as rows of a nearby-location list. convert hands each row to bindArea,
 * which sets the top name, hides the bottom line when it is empty, and shows the check mark only
 * for the selected item. addFirst puts a new location at the head of the list.
 */
package com.zaldalor.pinan.activitys.newtopic.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.basemodule.bean.NearAreaBean;
import com.zaldalor.pinan.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * @Package com.zaldalor.pinan.activitys.newtopic.adapter
 * @Description 动态发布页面的，最近位置的适配器
 */
public class LocationListAdapter extends BaseQuickAdapter<NearAreaBean, BaseViewHolder> {
    public LocationListAdapter() {
        super(R.layout.topic_area_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NearAreaBean nearAreaBean) {
        bindArea(baseViewHolder, nearAreaBean);
    }

    //为列表项目填充数据
    protected void bindArea(BaseViewHolder viewHolder, NearAreaBean areaBean) {
        viewHolder.setText(R.id.tv_area_top, areaBean.getNameTop());
        TextView tv_top = (TextView)viewHolder.getView(R.id.tv_area_bottom);
        // A null or empty bottom name hides the line with GONE, so it takes no space in the row.
        if (TextUtils.isEmpty(areaBean.nameBottom)){
            tv_top.setVisibility(View.GONE);
        } else {
            tv_top.setVisibility(View.VISIBLE);
            tv_top.setText(areaBean.getNameBottom());
        }
        // Both branches set visibility because row views are reused, and a stale check mark would
        // otherwise remain.
        if (areaBean.isSelected()) {
            viewHolder.setVisible(R.id.iv_selected, true);
        } else {
            viewHolder.setVisible(R.id.iv_selected, false);
        }

        // Taps on rl_root are reported through the adapter's child-click listener rather than its
        // item-click listener.
        viewHolder.addOnClickListener(R.id.rl_root);
    }

    public void addFirst(NearAreaBean bean) {
        // Inserting at index 0 shifts every position, so the whole list is refreshed.
        getData().add(0, bean);
        notifyDataSetChanged();
    }
}
