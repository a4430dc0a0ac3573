/*
 * Binds each RouteBean to a route_detail_item row: a start–end time line with mileage, a map
 * thumbnail loaded by Glide, and the start and end place names. makeBaiduUrl builds the thumbnail
 * URL from the bean's mapImage, the stored token and a size taken from the screen width. Taps on
 * the row root come back to this adapter, which opens the route detail screen with the tapped
 * bean.
 */
package com.zaldalor.pinan.route.adapter;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.commonlibrary.util.DateFormatUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.route.bean.RouteBean;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;

public class RouteDetailAdapter extends BaseQuickAdapter<RouteBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener {

    public RouteDetailAdapter() {
        super(R.layout.route_detail_item);
        // Registers itself so that clicks on views added with addOnClickListener in convert reach
        // onItemChildClick.
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, RouteBean bean) {
        // One Date is reused: it is set to startTime and formatted, then reset to endTime, so the
        // two format calls must stay in this order.
        Date date = new Date();
        date.setTime(bean.startTime);
        String startTime = DateFormatUtils.format(date, "HH:mm");
        date.setTime(bean.endTime);
        String endTime = DateFormatUtils.format(date, "HH:mm");
        helper.setText(R.id.tv_current_route_info,
                mContext.getString(R.string.route_time_info, startTime, endTime, bean.mileage));
        String baiduUrl = makeBaiduUrl(bean.mapImage);
        // The regex masks the token value up to the next &, so the logged URL does not carry it.
        Log.d(TAG, "当前行程的baiduUrl:" + baiduUrl.replaceAll("&token=[^&]*", "&token=***"));
        Glide.with(mContext).load(baiduUrl)
                .placeholder(R.mipmap.ic_default_global_rectangle)
                .into((ImageView) helper.getView(R.id.iv_route_map));
        helper.setText(R.id.tv_route_start_point, mContext.getString(R.string.home_start_point, bean.from));
        helper.setText(R.id.tv_route_end_point, mContext.getString(R.string.home_end_point, bean.to));
        helper.addOnClickListener(R.id.ll_current_route_root);
    }

    private String makeBaiduUrl(String mapImage) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // A third of the screen width at a 1.8:1 ratio; for example, a 1080 px wide screen gives
        // width 360 and height (int)(360/1.8) = 200.
        int width = dm.widthPixels / 3;
        int height = (int) (width / 1.8f);
        String baiduUrl = "https://api.routeservice.example/" + mapImage;
        // The token comes from preferences under pref_token, or is empty if none is stored.
        baiduUrl += "&token=" + PreferenceUtils.getString(mContext, "pref_token", "");
        baiduUrl += "&bmpm.width=" + width;
        baiduUrl += "&bmpm.height=" + height;
        baiduUrl += "&bmpm.color=0x03b9f9";
        return baiduUrl;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The bean sent to the detail screen under "route" is the adapter's current item at
        // position.
        RouteBean data = getData().get(position);
        if (data != null){
            ARouter.getInstance().build("/main/RouteDetailActivity")
                    .withObject("route", data)
                    .navigation();
        }
    }
}
