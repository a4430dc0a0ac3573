/*
 * Shows rescue service types as fixed-size tiles, four to a screen width, with a pressed or normal
 * icon chosen by each item's isSelected field. convert forwards to bindItem, which sizes the tile,
 * sets the name and selection states and picks the icon. Unlike the other list adapters here, it
 * registers no click handling of its own.
 */
package com.zaldalor.car.rescue.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaldalor.car.R;
import com.zaldalor.car.bean.ServiceTypeBean;
import com.zaldalor.commonlibrary.utils.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Desc: 救援服务类型的适配器
 */

public class SelectRescueAdapter extends BaseQuickAdapter<ServiceTypeBean, BaseViewHolder> {

    /**
     * Holds the screen width in pixels, refreshed on each bind; it is only read inside bindItem.
     */
    private int itemWidth;

    public SelectRescueAdapter() {
        super(R.layout.car_rescue_type_item_view);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void convert(BaseViewHolder helper, ServiceTypeBean item) {
        bindItem(helper, item);
    }

    @SuppressLint("ResourceAsColor")
    protected void bindItem(BaseViewHolder helper, ServiceTypeBean rescueType) {
        RelativeLayout layout = (RelativeLayout) helper.getView(R.id.rl_service_type_root);
        // Width is read from display metrics on every bind, so tiles follow the current screen
        // width.
        itemWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        // Integer division gives a quarter of the screen, for example 1080 pixels becomes 270 per
        // tile; height is a fixed 90 dp converted to pixels.
        lp.width = itemWidth / 4;
        lp.height = DensityUtils.dp2px(mContext, 90.0F);

        // Reassigning the params makes the view apply the changed width and height.
        layout.setLayoutParams(lp);
        helper.setText(R.id.tv_service_name, rescueType.name);

        // The name is always shown unselected and the icon always selected, whatever the item's
        // flag; only the icon image below depends on the flag.
        helper.getView(R.id.tv_service_name).setSelected(false);
        helper.getView(R.id.iv_service_icon).setSelected(true);

        // Six known ids each map to a pressed and a normal icon; another id sets no image.
        if(rescueType.id == 100001) {
            if (rescueType.isSelected) {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_send_oil_water_press);
            } else {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_send_oil_water_normal);
            }
        } else if (rescueType.id == 100002) {
            if (rescueType.isSelected) {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_urgency_repair_press);
            } else {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_urgency_repair_normal);
            }
        } else if (rescueType.id == 100003) {
            if (rescueType.isSelected) {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_change_tyre_press);
            } else {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_change_tyre_normal);
            }
        } else if (rescueType.id == 100004) {
            if (rescueType.isSelected) {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_trailer_service_press);
            } else {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_trailer_service_normal);
            }
        } else if (rescueType.id == 100005) {
            if (rescueType.isSelected) {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_dilemma_rescue_press);
            } else {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_dilemma_rescue_normal);
            }
        } else if (rescueType.id == 100006) {
            if (rescueType.isSelected) {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_battery_fault_press);
            } else {
                helper.setImageResource(R.id.iv_service_icon,
                        R.mipmap.ic_carservice_battery_fault_normal);
            }
        }
    }
}
