/*
 * Lists a merchant's service types as toggleable tiles and keeps each tile's look in step with the
 * selected flag on its MchServiceType item. The caller supplies the row layout, and convert passes
 * each item to bindItem, which sets the name, selected states, check mark and icon. A tap on a
 * tile's root reaches onItemChildClick on this adapter, which flips that item's flag and rebinds
 * every row, so the flag on the data items is the only selection state.
 */
package com.zaldalor.car.rescue.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.zaldalor.car.R;
import com.zaldalor.car.bean.MchServiceType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 选择救援类型页面适配器
 */

public class RescueTypeListAdapter extends BaseQuickAdapter<MchServiceType, BaseViewHolder> implements
        BaseQuickAdapter.OnItemChildClickListener {

    /**
     * The layout must contain the view ids used in bindItem.
     */
    public RescueTypeListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, MchServiceType item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, MchServiceType item) {
        helper.setText(R.id.tv_service_name, item.getName());

        if (item.isSelected()) {
            helper.getView(R.id.tv_service_name).setSelected(true);
            helper.getView(R.id.iv_service_icon).setSelected(true);
        } else {
            helper.getView(R.id.tv_service_name).setSelected(false);
            helper.getView(R.id.iv_service_icon).setSelected(false);
        }
        // The root's tag holds the row's adapter position, and the root is registered so its
        // clicks arrive in onItemChildClick.
        helper.getView(R.id.rl_service_type_root).setTag(helper.getAdapterPosition());
        helper.addOnClickListener(R.id.rl_service_type_root);

        // The check mark is GONE rather than INVISIBLE when unselected, so it takes no space.
        if (item.isSelected()) {
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
        }

        // Each of six known ids picks a pressed or normal icon from the selected flag; an id
        // matching none of them makes no image call here.
        if(item.getId()== 100001) {
            if (item.isSelected()) {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_send_oil_water_press);
            } else {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_send_oil_water_normal);
            }
        } else if (item.getId() == 100002) {
            if (item.isSelected()) {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_urgency_repair_press);
            } else {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_urgency_repair_normal);
            }
        } else if (item.getId() == 100003) {
            if (item.isSelected()) {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_change_tyre_press);
            } else {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_change_tyre_normal);
            }
        } else if (item.getId() == 100004) {
            if (item.isSelected()) {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_trailer_service_press);
            } else {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_trailer_service_normal);
            }
        } else if (item.getId() == 100005) {
            if (item.isSelected()) {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_dilemma_rescue_press);
            } else {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_dilemma_rescue_normal);
            }
        } else if (item.getId() == 100006) {
            if (item.isSelected()) {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_battery_fault_press);
            } else {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_battery_fault_normal);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MchServiceType item = getData().get(position);
        // Only the tapped item is toggled; other items keep their flags, so several can be
        // selected at once and a second tap deselects.
        item.setSelected(!item.isSelected());
        // Rebinds all rows rather than one, so every tile redraws from its item's current flag.
        notifyDataSetChanged();
    }
}
