/*
 * Binds a RouteInfo into a route card: a map image requested at 750 by 308 for the route id, start
 * and end places, an HH:mm time span, mileage, a score ring and a button to the full route list.
 * detailMode, set through setDetailMode, decides at bind time whether the example image is hidden
 * and the card opens the route's detail screen. The flag is read on each bind, so changing it
 * affects only rows bound afterwards.
 */
package com.zaldalor.pinan.home.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.basemodule.bean.device.RouteInfo;
import com.zaldalor.basemodule.view.ScoreRoundProgress;
import com.zaldalor.commonlibrary.utils.DateUtils;
import com.zaldalor.devicemodule.url.RouteUrl;
import com.zaldalor.pinan.R;

public class RouteViewBinder extends me.drakeet.multitype.ItemViewBinder<RouteInfo, RouteViewBinder.RouteViewHolder> {
    /**
     * False until setDetailMode is called, so cards start with the example image shown and no
     * detail click.
     */
    private boolean detailMode;
    private Activity activity;

    public RouteViewBinder(Activity activity) {
        this.activity = activity;
    }

    public void setDetailMode(boolean detailMode) {
        this.detailMode = detailMode;
    }

    @NonNull
    @Override
    protected RouteViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View root = inflater.inflate(R.layout.home_current_route_layout, parent, false);
        return new RouteViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RouteViewHolder holder, @NonNull final RouteInfo routeInfo) {
        // Detail mode hides the example image and makes the info area open RouteDetailActivity
        // with the route id as the long extra routeId.
        if (detailMode) {
            holder.exampleImage.setVisibility(View.GONE);
            holder.routeInfoLayout.setOnClickListener(v -> {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/device/RouteDetailActivity")
                        .withLong("routeId", routeInfo.getId())
                        .navigation();
            });
        } else {
            holder.exampleImage.setVisibility(View.VISIBLE);
        }
        // The map URL is built from the route id at a fixed 750 by 308 size.
        String routeMap = RouteUrl.routeMapUrl(routeInfo.getId(), 750, 308);
        com.orhanobut.logger.Logger.d((Object) ("RouteViewBinder:onBindViewHolder:routeMap : " + routeMap));
        // The default map image shows both while loading and when loading fails.
        com.bumptech.glide.Glide.with(holder.mapImage.getContext())
                .load(routeMap)
                .placeholder(R.mipmap.ic_default_map)
                .error(R.mipmap.ic_default_map)
                .into(holder.mapImage);
        // Empty or null locations show 暂无位置 instead.
        holder.startLocationText.setText(TextUtils.isEmpty(routeInfo.getStartLocation()) ? "暂无位置" : routeInfo.getStartLocation());
        holder.endLocationText.setText(TextUtils.isEmpty(routeInfo.getEndLocation()) ? "暂无位置" : routeInfo.getEndLocation());
        // Times are parsed as yyyy-MM-dd HH:mm:ss and cut to hour and minute, so a time of day of
        // 07:45:10 shows 07:45; a missing time shows 00:00.
        String startTime = (TextUtils.isEmpty(routeInfo.getStartTime()) ? "00:00" : DateUtils.formatDate(
                routeInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        String endTime = (TextUtils.isEmpty(routeInfo.getEndTime()) ? "00:00" : DateUtils.formatDate(
                routeInfo.getEndTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        holder.timeIntervalText.setText(holder.timeIntervalText.getContext().getString(R.string.route_time_interval,
                startTime, endTime));
        // Mileage is divided by 1000 as a double before formatting, so 12345 becomes 12.345.
        holder.mileageText.setText(holder.mileageText.getContext().getString(R.string.route_mileage, routeInfo.getMileage() / 1000D));
        // The score goes straight to the progress ring without scaling.
        holder.scoreProgress.setProgress(routeInfo.getScore());
        holder.allRouteButton.setOnClickListener(v -> {
            // Opens the full driving route list in either mode.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/device/DrivingRouteListActivity").navigation();
        });
    }


    class RouteViewHolder extends RecyclerView.ViewHolder {
        View routeInfoLayout;
        TextView allRouteButton;
        ImageView mapImage;
        ImageView exampleImage;
        TextView startLocationText;
        TextView endLocationText;
        TextView timeIntervalText;
        TextView mileageText;
        ScoreRoundProgress scoreProgress;

        RouteViewHolder(View itemView) {
            super(itemView);
            routeInfoLayout = itemView.findViewById(R.id.ll_route_info);
            allRouteButton = itemView.findViewById(R.id.tv_all_route);
            mapImage = itemView.findViewById(R.id.iv_route_map);
            exampleImage = itemView.findViewById(R.id.iv_example);
            startLocationText = itemView.findViewById(R.id.tv_start_location);
            endLocationText = itemView.findViewById(R.id.tv_end_location);
            timeIntervalText = itemView.findViewById(R.id.tv_time_interval);
            mileageText = itemView.findViewById(R.id.tv_total_mileage);
            scoreProgress = itemView.findViewById(R.id.score_progress);
        }
    }

}
