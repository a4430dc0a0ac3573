/*
 * Fills one list row per merchant with its name, address, a distance label, a logo and a row of
 * tag views built from a slash-separated service-type string. convert hands each item to
 * bindMerchant, which subclasses can override to change the row. Rows are recycled, so every
 * binding resets the distance label's visibility and empties the tag container before adding new
 * tags. Taps on the row root are registered as child clicks, so the adapter's child-click listener
 * receives them.
 */
package com.zaldalor.car.services.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.car.R;
import com.zaldalor.car.bean.MerchantBean;
import com.zaldalor.commonlibrary.util.NetworkUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CarServiceAdapter extends BaseQuickAdapter<MerchantBean,BaseViewHolder> {

    public CarServiceAdapter() {
        super(R.layout.car_service_type_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantBean item) {
        bindMerchant(helper,item);
    }

    protected void bindMerchant(BaseViewHolder holder, MerchantBean mt) {
        //服务商名称
        holder.setText(R.id.tv_name,mt.name);
        //服务商地址
        holder.setText(R.id.tv_address,mt.address);
        //与当前车位置距离
        if(mt.distance>100){
            holder.setVisible(R.id.tv_distance,false);
        }else{
            // Visibility is set in both branches because a recycled row may still carry the hidden
            // state of an earlier item.
            holder.setVisible(R.id.tv_distance,true);
            if(mt.distance<1){
                holder.setText(R.id.tv_distance,mContext.getString(R.string.car_distance_m,mt.distance*1000));
            }else{
                holder.setText(R.id.tv_distance,mContext.getString(R.string.car_distance_km,mt.distance));
            }
        }
        //商户logo
        Glide.with(mContext).load(mt.logo).error(R.mipmap.ic_carservice_shop_default_icon).placeholder(R.mipmap.ic_carservice_shop_default_icon)
                .into((ImageView) holder.getView(R.id.iv_stores_pic));
        //名称加载
        LinearLayout serviceItemName = (LinearLayout)holder.getView(R.id.ll_service_item_name);
        // Without this, a recycled row would keep the tags of the item it showed before.
        serviceItemName.removeAllViews();
        if(!TextUtils.isEmpty(mt.serviceTypes)){
            String serviceTypes=mt.serviceTypes;
            List<String> names = new ArrayList<>();
            // Empty pieces are skipped, so "wash//tint/" yields two tags; a string with no slash
            // becomes one tag.
            if (serviceTypes.contains("/")) {
                String[] nameArrays=serviceTypes.split("/");
                for (int l = 0; l < nameArrays.length; l++) {
                    if (!TextUtils.isEmpty(nameArrays[l])) {
                        names.add(nameArrays[l]);
                    }
                }
            }else{
                names.add(serviceTypes);
            }

            for(int j=0;j<names.size();j++){
                TextView textView = new TextView(mContext);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.car_service_name_corners_blue_bg);
                LinearLayout.LayoutParams params = new LinearLayout
                        .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A 7dp right margin, converted to pixels, spaces the tags apart.
                params.setMargins(0,0, NetworkUtil.dp2px(mContext, 7.0F),0);
                textView.setLayoutParams(params);
                textView.setText(names.get(j));
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(10);
                serviceItemName.addView(textView);
            }
        }
        // Lets the adapter's child-click listener receive taps on the whole row.
        holder.addOnClickListener(R.id.ll_car_service_item_root);
    }
}
