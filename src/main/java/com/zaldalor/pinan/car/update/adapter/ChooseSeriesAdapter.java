/*
 * Shows each vehicle series as a row with a name and an image. The whole row root is registered as
 * a child click target, so taps on it reach the adapter's child click listener.
 */
package com.zaldalor.pinan.car.update.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.car.VehicleSeriesBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChooseSeriesAdapter extends BaseQuickAdapter<VehicleSeriesBean,BaseViewHolder> {
    public ChooseSeriesAdapter() {
        super(R.layout.choose_series_list_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleSeriesBean item) {
        bindSeries(helper,item);
    }

    protected void bindSeries(BaseViewHolder helper,VehicleSeriesBean item){
        helper.setText(R.id.tv_series_name,item.getSeriesName());
        // A relative image path gets the static host prefix and a full "http" URL is used as is.
        // An empty path leaves "", which makes Glide show the default car image.
        String url = "";
        if (!TextUtils.isEmpty(item.getSeriesImg())) {
            if (item.getSeriesImg().startsWith("http")) {
                url = item.getSeriesImg();
            } else {
                url = "http://static.example/" + item.getSeriesImg();
            }
        }
        Glide.with(mContext).load(url).error(R.mipmap.ic_default_car).placeholder(R.mipmap.ic_default_car).into((ImageView) helper.getView(R.id.iv_series_logo));
        helper.addOnClickListener(R.id.rl_root);

    }
}
