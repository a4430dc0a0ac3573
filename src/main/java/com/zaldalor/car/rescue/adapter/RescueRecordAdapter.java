/*
 * Shows rescue records as rows and opens the detail screen for a tapped row. convert hands each
 * record to bindItem, which fills the merchant name, arrival time, phone and service type through
 * formatted string resources and loads the logo. The row root is registered for child clicks,
 * which this adapter receives itself and turns into a route carrying the record id.
 */
package com.zaldalor.car.rescue.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.car.R;
import com.zaldalor.car.bean.RescueDetail;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 救援记录页面适配器
 */

public class RescueRecordAdapter extends BaseQuickAdapter<RescueDetail, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener {

    public RescueRecordAdapter() {
        super(R.layout.car_rescue_record_item_view);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, RescueDetail item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, RescueDetail item) {
        helper.setText(R.id.tv_name, item.getMchName());
        helper.setText(R.id.tv_arrival_time, mContext.getString(R.string.car_arrive_time, item.getCreateTime()));
        helper.setText(R.id.tv_phone, mContext.getString(R.string.car_shop_phone, item.getMchTel()));
        helper.setText(R.id.tv_service_type, mContext.getString(R.string.car_service_type, item.getServiceName()));

        String logoUrl = item.getMchLogoUrl();
        // A logo path that does not start with http is treated as relative and gets the fixed host
        // prefix; null or empty values are left as they are.
        if (!TextUtils.isEmpty(logoUrl) && !logoUrl.startsWith("http")) {
            logoUrl = "http://res.cdn.example/" + logoUrl;
        }
        // The default shop icon shows while loading and when the load fails.
        Glide.with(mContext)
                .load(logoUrl)
                .error(R.mipmap.ic_carservice_shop_default_icon)
                .placeholder(R.mipmap.ic_carservice_shop_default_icon)
                .into((ImageView) helper.getView(R.id.iv_logo));
        helper.addOnClickListener(R.id.ll_record_item_root);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        RescueDetail rescueDetail = getData().get(position);
        // Opens the detail screen for the tapped record's id, with the finish flag set to false.
        ARouter.getInstance().build("/car/CarRescueDetailActivity")
                .withLong("orderId", rescueDetail.getId())
                .withBoolean("finish", false)
                .navigation();
    }
}
