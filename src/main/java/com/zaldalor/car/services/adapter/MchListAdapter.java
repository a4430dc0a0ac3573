/*
 * Binds merchant entries into rows of a quick-adapter list: name, address, a distance label, a
 * logo loaded through Glide, and a row of tag views built from a slash-separated service type
 * string. convert hands every row to bindDetail, which resets every part of the row on each call,
 * so recycled rows carry nothing over from earlier entries. Taps on the row root are registered as
 * child clicks for the adapter's listener.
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
import com.zaldalor.car.bean.MchDetail;
import com.zaldalor.commonlibrary.utils.DensityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MchListAdapter extends BaseQuickAdapter<MchDetail,BaseViewHolder> {
    public MchListAdapter() {
        // The base adapter inflates this row layout for each new holder.
        super(R.layout.car_service_mch_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MchDetail mchDetail) {
        bindDetail(baseViewHolder,mchDetail);
    }

    protected void bindDetail(BaseViewHolder holder,MchDetail detail){
        holder.setText(R.id.tv_name,detail.getName());
        holder.setText(R.id.tv_address,detail.getAddress());
        // Distances above 100 are hidden; exactly 100 is still shown, in the kilometre format.
        if(detail.getDistance()>100){//距离较远时无需显示
            holder.setVisible(R.id.tv_distance,false);
        }else{
            holder.setVisible(R.id.tv_distance,true);
            if(detail.getDistance()<1){//不足1公里时以米显示
                // Values below 1 are treated as fractions of a kilometre, so 0.35 becomes 350 in
                // the metre format.
                holder.setText(R.id.tv_distance,mContext.getString(R.string.car_distance_m,detail.getDistance()*1000));
            }else{//以公里显示
                holder.setText(R.id.tv_distance,mContext.getString(R.string.car_distance_km,detail.getDistance()));
            }
        }
        String logo = detail.getLogo();//Logo不为空且不是http开头的时候，需要拼接服务器地址
        // A relative logo path gets the fixed server prefix; values already starting with http,
        // which also covers https, are left as they are, and so are empty ones.
        if(!TextUtils.isEmpty(logo)&&!logo.startsWith("http")){
            logo = "http://res.appcdn.example/"+logo;
        }
        Glide.with(mContext).load(logo)
                .error(R.mipmap.ic_carservice_shop_default_icon)
                .placeholder(R.mipmap.ic_carservice_shop_default_icon)
                .into((ImageView) holder.getView(R.id.iv_stores_pic));
        LinearLayout linearLayout = holder.getView(R.id.ll_service_item_name);
        // Tags from an earlier binding of this recycled row must be cleared before new ones are
        // added.
        linearLayout.removeAllViews();
        String serviceTypes = detail.getServiceTypeValue();
        if(!TextUtils.isEmpty(serviceTypes)) {
            List<String> serviceTypeList = new ArrayList<>();
            // For "A//B/", Java's split drops the trailing empty string and gives A, "", B; the
            // empty entry is skipped, leaving two tags.
            if(serviceTypes.contains("/")) {//存在多个以斜杠拼接的情况，需要单独分离
                String[] serviceTypeArray = serviceTypes.split("/");
                for (int i = 0; i < serviceTypeArray.length; i++) {
                    if(!TextUtils.isEmpty(serviceTypeArray[i])){
                        serviceTypeList.add(serviceTypeArray[i]);
                    }
                }
            }else{//只有一个的情况下，直接添加
                serviceTypeList.add(serviceTypes);
            }

            for (int i = 0; i < serviceTypeList.size(); i++) {
                // Each tag is a new centered white 10sp label on the blue rounded background, with
                // a 7dp right margin that spaces it from the next tag.
                TextView tv = new TextView(mContext);
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundResource(R.drawable.car_service_name_corners_blue_bg);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, DensityUtils.dp2px(mContext, 7.0F), 0);
                tv.setLayoutParams(params);
                tv.setText(serviceTypeList.get(i));
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(10);
                linearLayout.addView(tv);
            }
        }
        // Makes the whole row report through the adapter's child click callback.
        holder.addOnClickListener(R.id.ll_car_service_item_root);
    }
}
