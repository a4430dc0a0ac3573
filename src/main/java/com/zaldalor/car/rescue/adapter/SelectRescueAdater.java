/*
 * Adapter for a grid of service-type cells, each showing a ServiceTypeBean's name and an icon that
 * switch between a selected and a normal look. Binding sizes each cell, applies the selection
 * state to the name colour and icon, and registers the cell root for child clicks.
 * onItemChildClick flips the clicked bean's isSelected and rebinds every row, so several types can
 * be selected at once.
 */
package com.zaldalor.car.rescue.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.car.R;
import com.zaldalor.car.bean.ServiceTypeBean;
import com.zaldalor.commonlibrary.utils.NetworkUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectRescueAdater extends BaseQuickAdapter implements BaseQuickAdapter.OnItemChildClickListener{

    private int screenWidth;
    /**
     * Name colours taken from the first bound name view, restored on unselected cells so they undo
     * the fixed colour a recycled view may carry.
     */
    private ColorStateList defaultNameColors;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be ServiceTypeBean, or the cast throws ClassCastException.
        convertService(helper, (ServiceTypeBean) item);
    }

    public SelectRescueAdater(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    protected void convertService(BaseViewHolder helper, ServiceTypeBean item) {

        RelativeLayout rl_root = helper.getView(R.id.rl_service_type_root);
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = rl_root.getLayoutParams();
        // Each cell gets a quarter of the screen width, so four fit per row; on a 1080-pixel
        // screen that is 270 pixels.
        lp.width = screenWidth / 4;
        lp.height = NetworkUtil.dp2px(mContext, 90.0F);
        rl_root.setLayoutParams(lp);

        helper.setText(R.id.tv_service_name, item.name);
        // Captured before either branch sets a colour, so the first snapshot holds the layout's
        // own colours.
        if (defaultNameColors == null) defaultNameColors = ((TextView)helper.getView(R.id.tv_service_name)).getTextColors();
        if(item.isSelected){
            ((TextView)helper.getView(R.id.tv_service_name)).setTextColor(Color.parseColor("#333333"));
            helper.getView(R.id.iv_service_icon).setSelected(true);
        }else{
            ((TextView)helper.getView(R.id.tv_service_name)).setTextColor(defaultNameColors);
            helper.getView(R.id.tv_service_name).setSelected(false);
            helper.getView(R.id.iv_service_icon).setSelected(false);
        }
        // The tag records the row's adapter position; addOnClickListener makes a click on the root
        // reach the item-child click listener.
        helper.getView(R.id.rl_service_type_root).setTag(helper.getPosition());
        helper.addOnClickListener(R.id.rl_service_type_root);

        // Six known ids each pick a pressed or normal icon from isSelected; any other id sets no
        // image, so the view keeps whatever icon it last had.
        if (item.id == 100001){
            if (item.isSelected){
                helper.setImageResource(R.id.iv_service_icon, R.mipmap.ic_carservice_send_oil_water_press);
            }else{
                helper.setImageResource(R.id.iv_service_icon, R.mipmap.ic_carservice_send_oil_water_normal);
            }
        }else if (item.id == 100002){
            if (item.isSelected){
                helper.setImageResource(R.id.iv_service_icon, R.mipmap.ic_carservice_urgency_repair_press);
            }else{
                helper.setImageResource(R.id.iv_service_icon, R.mipmap.ic_carservice_urgency_repair_normal);
            }
        }else if (item.id == 100003){
            if (item.isSelected){
                helper.setImageResource(R.id.iv_service_icon, R.mipmap.ic_carservice_change_tyre_press);
            }else{
                helper.setImageResource(R.id.iv_service_icon, R.mipmap.ic_carservice_change_tyre_normal);
            }
        }else if (item.id == 100004){
            if (item.isSelected){
                helper.setImageResource(R.id.iv_service_icon, R.mipmap.ic_carservice_trailer_service_press);
            }else{
                helper.setImageResource(R.id.iv_service_icon, R.mipmap.ic_carservice_trailer_service_normal);
            }
        }else if (item.id == 100005){
            if (item.isSelected){
                helper.setImageResource(R.id.iv_service_icon, R.mipmap.ic_carservice_dilemma_rescue_press);
            }else{
                helper.setImageResource(R.id.iv_service_icon, R.mipmap.ic_carservice_dilemma_rescue_normal);
            }
        }else if (item.id == 100006){
            if (item.isSelected){
                helper.setImageResource(R.id.iv_service_icon, R.mipmap.ic_carservice_battery_fault_press);
            }else{
                helper.setImageResource(R.id.iv_service_icon, R.mipmap.ic_carservice_battery_fault_normal);
            }
        }


    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ServiceTypeBean item = (ServiceTypeBean) getData().get(position);
        // Toggling rather than setting means a second tap deselects, and other items keep their
        // state.
        item.isSelected = !item.isSelected;
        notifyDataSetChanged();
    }
}
