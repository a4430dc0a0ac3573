/*
 * Binds violation records to list rows. Each row shows a status icon, fine text, the violation
 * time in a shorter format, the content, and a static map thumbnail when coordinates exist. Taps
 * on the row root open the detail route, with the bean passed under "data".
 */
package com.zaldalor.pinan.violationquery.adapter;

import android.view.View;
import android.widget.ImageView;

import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.maplibrary.coordinate.CoordTransform;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.violationquery.ViolationInfoBean;
import com.zaldalor.maplibrary.coordinate.MapUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class IllegalQueryItemAdapter extends BaseQuickAdapter<ViolationInfoBean, BaseViewHolder> implements
        BaseQuickAdapter.OnItemChildClickListener {
    public IllegalQueryItemAdapter() {
        super(R.layout.illegal_query_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, ViolationInfoBean violationInfoBean) {
        // Status 1 uses the red clock icon; any other status uses the blue one.
        if (violationInfoBean.getStatus() == 1) {
            holder.setImageResource(R.id.iv_time, R.drawable.ic_illega_red_time);
        } else {
            holder.setImageResource(R.id.iv_time, R.drawable.ic_illega_blue_time);
        }
        ImageView ivMap = holder.getView(R.id.map);
        holder.setText(R.id.tv_fine_info, mContext.getString(R.string.illegal_fine_info, violationInfoBean
                        .getScore(), violationInfoBean
                        .getPrice()))
        .setText(R.id.tv_time, DateUtils.formatDate(violationInfoBean
                        .getIllegalTime(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm"))
        .setText(R.id.tv_illegal_type, violationInfoBean.getContent());
        // Stays empty unless both coordinates are positive, so rows without a location request no
        // map.
        String mapUrl = "";
        double longitude = violationInfoBean.getLongitude();
        double latitude = violationInfoBean.getLatitude();
        // Zero or negative values on either axis are treated as having no location.
        if (latitude > 0 && longitude > 0) {
            // The converted pair goes to buildStaticMapUrl in reverse order, element 1 then element 0.
            double[] bdLatLon = CoordTransform.INSTANCE.wgs84ToBd09(latitude, longitude);
            // The thumbnail is a third of the screen width with a 1.8:1 ratio, e.g. 1080 px gives
            // 360 by 200.
            int mapWidth = mContext.getResources().getDisplayMetrics().widthPixels / 3;
            int mapHeight = (int) (mapWidth / 1.8);
            mapUrl = MapUtils.INSTANCE.buildStaticMapUrl(mapWidth, mapHeight, bdLatLon[1], bdLatLon[0], 15,
                    "http://res.example/icon/location_32_trans.png");
            holder.setVisible(R.id.no_location_info, true);
        } else {
            holder.setVisible(R.id.no_location_info, false);
        }
        // The same default image serves as the placeholder while loading and as the image shown on
        // failure.
        Glide.with(mContext).load(mapUrl).placeholder(R.mipmap
                        .ic_default_global_rectangle).error(R.mipmap
                        .ic_default_global_rectangle).into(ivMap);
        // The row root is the only child view that reports clicks to onItemChildClick.
        holder.addOnClickListener(R.id.violation_item_root);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ViolationInfoBean bean = getData().get(position);
        // Null entries in the data list are ignored instead of opening the detail screen.
        if (null != bean) {
            ARouter.getInstance().build("/main/VehicleViolationDetailActivity").withObject("data",
                    bean).navigation();
        }
    }
}
