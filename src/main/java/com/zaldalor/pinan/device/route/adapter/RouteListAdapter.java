/*
 * Fills a list of RouteBean rows: the start and end clock times, the mileage, a map thumbnail
 * loaded from a URL built per route, the start and end points, and a label picked by score. A tap
 * on a row's root view opens the route detail screen by router path and passes the tapped
 * RouteBean along.
 */
package com.zaldalor.pinan.device.route.adapter;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.commonlibrary.utils.PrefUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.device.route.bean.RouteBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class RouteListAdapter extends BaseQuickAdapter<RouteBean,BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * The adapter registers itself as the child-click listener. Only views registered with
     * addOnClickListener in bindItem reach onItemChildClick.
     */
    public RouteListAdapter() {
        super(R.layout.route_list_item);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, RouteBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, RouteBean item) {
        // One Date is reused for both times. Despite its name, it holds the start time first and
        // is then reset to the end time.
        Date endTime = new Date();
        endTime.setTime(item.startTime);
        String startTimeStr = DateUtils.format(endTime, "HH:mm");
        endTime.setTime(item.endTime);
        String endTimeStr = DateUtils.format(endTime, "HH:mm");
        helper.setText(R.id.tv_current_route_info, mContext.getString(R.string.route_time_info, startTimeStr, endTimeStr, item.mileage));
                String imgUrl = buildMapUrl(item.mapImage);
        // The placeholder icon shows while the image loads and whenever no image has arrived.
        Glide.with(mContext).load(imgUrl).placeholder(R.mipmap.ic_no_position).into((ImageView) helper.getView(R.id.iv_route_map));
        helper.setText(R.id.tv_route_start_point, mContext.getString(R.string.home_start_point, item.from));
        helper.setText(R.id.tv_route_end_point, mContext.getString(R.string.home_end_point, item.to));
        // This registration is what routes a tap on the row root to onItemChildClick.
        helper.addOnClickListener(R.id.ll_current_route_root);
        helper.setText(R.id.tv_route_rated, scoreLabel(item.getScore()));
    }



    /**
     * Sizes the image to a third of the screen width, at a 1.8 aspect ratio. For example, a
     * widthPixels of 1080 gives a width of 360 and a height of 360/1.8 = 200.0, which is sent as
     * 200. The path is appended as-is and every parameter starts with '&'.
     */
    private String buildMapUrl(String url) {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        width = width / 3;
        float height = width / 1.8f;
        return "https://api.carservice.example/"+url
                + "&token=" + PrefUtils.getString("pref_token")
                + "&" + "bmpm.width=" + width
                + "&" + "bmpm.height=" + (int) height
                + "&" + "bmpm.color=0x03b9f9";
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<RouteBean> mData= getData();
        // The position indexes straight into the adapter's data list.
        RouteBean routeBean = mData.get(position);
        if (routeBean!=null){
            ARouter.getInstance().build("/main/RouteDetailActivity").withObject("route",routeBean).navigation();
        }
    }

    /**
     * The ranges are: 59 or less gives 差评, 60 to 79 gives 加油, 80 to 99 gives 很棒, and 100 or more
     * gives 完美. For example, 75 fails the first three tests and falls to the else branch, giving
     * 加油.
     */
    private String scoreLabel(int score){
        if (score <= 59){
            return "差评";
        }else if (score >= 80 && score < 100){
            return "很棒";
        }else if (score >= 100){
            return "完美";
        }else {
            return "加油";
        }
    }
}
