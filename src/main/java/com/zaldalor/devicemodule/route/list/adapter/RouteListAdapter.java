/*
 * Adapts a list of RouteInfo rows for display, with an optional select mode. Single selection is
 * kept on each RouteInfo's select flag, so selectRoute, getSelectedRouteId and the bound checkbox
 * all read the same state. Each bind formats times, mileage and locations, chooses a score or
 * checkbox by mode, and loads a map thumbnail from a per-route URL.
 */
package com.zaldalor.devicemodule.route.list.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zaldalor.basemodule.bean.device.RouteInfo;
import com.zaldalor.commonlibrary.util.DateUtils;
import com.zaldalor.devicemodule.R;
import com.zaldalor.devicemodule.url.RouteUrl;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 行程列表
 */
public class RouteListAdapter extends BaseQuickAdapter<RouteInfo, BaseViewHolder> {

    /**
     * Read only during binding, so changing it affects rows as they are next bound.
     */
    private boolean selectMode = false;


    /**
     * Every row inflates the same item layout.
     */
    public RouteListAdapter() {
        super(R.layout.route_list_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, RouteInfo item) {
        bindRouteItem(helper, item);
    }

    /**
     * 设置是否进入选择模式，选择模式的标志是显示多选框
     */
    public void setSelectMode(boolean selectMode) {
        // Does not refresh the list itself; the caller must trigger a redraw for visible rows to
        // switch.
        this.selectMode = selectMode;
    }

    /**
     * Clears every other row's flag, keeping at most one route selected; selecting id 7 in rows 5,
     * 7, 9 leaves only 7 marked, and an unknown id clears all.
     */
    public void selectRoute(long routeId) {
        List<RouteInfo> routeInfoList = getData();
        for (RouteInfo routeInfo : routeInfoList) {
            if (routeInfo.getId() == routeId) {
                routeInfo.setSelect(true);
            } else {
                routeInfo.setSelect(false);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the first selected row's id, or -1 when nothing is selected or the list is empty.
     */
    public long getSelectedRouteId() {
        List<RouteInfo> routeInfoList = getData();
        for (RouteInfo routeInfo : routeInfoList) {
            if (routeInfo.isSelect()) {
                return routeInfo.getId();
            }
        }
        return -1;
    }

    /**
     * Removes only the first row with the id, then breaks at once so the loop does not continue
     * over the list it just changed.
     */
    public void removeRoute(long routeId) {
        List<RouteInfo> routeInfoList = getData();
        for (RouteInfo routeInfo : routeInfoList) {
            if (routeInfo.getId() == routeId) {
                getData().remove(routeInfo);
                notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * Mileage is shown divided by 1000 as a double, so 2500 becomes 2.5 in the string format.
     */
    protected void bindRouteItem(BaseViewHolder helper, RouteInfo item) {
        String startTime;
        String endTime;

        // Both times are parsed as full date-times and shown only as hours and minutes, so
        // 2020-01-02 08:05:00 becomes 08:05.
        startTime = DateUtils.reformat(item.getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
        endTime = DateUtils.reformat(item.getEndTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");

        // 时间
        helper.setText(R.id.tv_time, mContext.getString(R.string.route_time_interval, startTime, endTime));

        // 公里数
        helper.setText(R.id.tv_mileage, mContext.getString(R.string.route_mileage, item.getMileage() / 1000d));

        // 起点位置和终点位置
        helper.setText(R.id.tv_start_location, TextUtils.isEmpty(item.getStartLocation()) ? "" : item.getStartLocation());
        // Empty or null locations become an empty string, so a recycled row never keeps an old
        // place name.
        helper.setText(R.id.tv_end_location, TextUtils.isEmpty(item.getEndLocation()) ? "" : item.getEndLocation());

        // 当前是否处在多选模式
        if (selectMode) {
            // Select mode hides the score and shows the checkbox, whose selected state mirrors the
            // row's select flag.
            helper.setVisible(R.id.tv_route_score, false);
            helper.setVisible(R.id.iv_choose, true);
            ImageView iv = helper.getView(R.id.iv_choose);
            iv.setSelected(item.isSelect());
        } else {
            // Both views are set in each mode because rows are reused and may carry the other
            // mode's visibility.
            helper.setVisible(R.id.tv_route_score, true);
            helper.setVisible(R.id.iv_choose, false);
            // 分数
            helper.setText(R.id.tv_route_score, mContext.getString(R.string.route_score, item.getScore()));
        }

        // Requests a map image 172 by 126 for this route's id.
        String routeMap = RouteUrl.routeMapUrl(item.getId(), 172, 126);
        Logger.d((Object) ("RouteListAdapter:convert:routeMap : " + routeMap));
        // A failed load shows the no-position placeholder instead of the map.
        Glide.with(mContext).load(routeMap).error(R.mipmap.ic_no_position).into((ImageView) helper.getView(R.id.iv_route_map));

        //将需要接收点击事件的id写进去
        helper.addOnClickListener(R.id.ll_route_item_root);
    }

}
