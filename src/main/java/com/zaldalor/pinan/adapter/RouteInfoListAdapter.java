/*
 * Binds route records from a database Cursor into a timeline list, reading one RouteBean per row
 * through ApiRouteDb.getRouteFromCursor. Each row shows the start place, mileage, time, fuel and
 * top speed, plus a time range built from the neighbouring record. The first row can also show the
 * current stop location. Tapping a row starts FootMarkActivity with the route's device code, date,
 * id and figures. Rows are created in newView and filled in bindView, which CursorAdapter calls
 * after moving the cursor to the row.
 */
package com.zaldalor.pinan.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.provider.api.ApiRouteDb;
import com.zaldalor.pinan.route.FootMarkActivity;
import com.zaldalor.pinan.route.bean.RouteBean;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.NumUtil;
import com.zaldalor.pinan.utils.ViewHolder;
import com.zaldalor.pinan.view.CustomText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 行程信息adapter
 */
public class RouteInfoListAdapter extends CursorAdapter {

    private static final String TAG = "RouteInfoListAdapter";

    private LayoutInflater mInflater;
    private Context mContext;

    private String mToday;
    private Typeface mTypeface;
    /**
     * Hour and minute format for the time ranges, shared by all rows.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public RouteInfoListAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        mToday = sdf.format(new Date());
        // Loaded once here and applied to the four numeric fields of every row.
        mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/AgencyFB.ttf");
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // A null cursor leaves the recycled view as it was.
        if (cursor != null) {
            RelativeLayout rlRoute = ViewHolder.get(view, R.id.rl_route);
            RelativeLayout rlCurLoc = ViewHolder.get(view, R.id.rl_current_location);
            ImageView line = ViewHolder.get(view, R.id.iv_timeline1);     //时间轴的上截线
            // Reset on each bind because views are recycled and only position 0 changes these.
            line.setVisibility(View.VISIBLE);
            rlCurLoc.setVisibility(View.GONE);
            ImageView ivCurLoc = ViewHolder.get(view, R.id.iv_current_location);
            TextView tvCurLoc = ViewHolder.get(view, R.id.tv_current_location);
            TextView tvEndTime = ViewHolder.get(view, R.id.tv_end_time);
            ImageView ivTimeline = ViewHolder.get(view, R.id.iv_timeline1);
            TextView tvFrom = ViewHolder.get(view, R.id.tv_from);
            CustomText ctMileage = ViewHolder.get(view, R.id.ct_mileage);
            CustomText ctTime = ViewHolder.get(view, R.id.ct_time);
            CustomText ctFuel = ViewHolder.get(view, R.id.ct_fuel);
            CustomText ctSpeed = ViewHolder.get(view, R.id.ct_speed);
            TextView tvTime = ViewHolder.get(view, R.id.tv_time);
            // Read before any getItem call below, because getItem moves this same cursor.
            final RouteBean routeBean = ApiRouteDb.getRouteFromCursor(cursor);

            rlRoute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, FootMarkActivity.class);
                    intent.putExtra("bundle_device_code", routeBean.deviceCode);
                    // The start time is passed both as month-day text and as a year-month-day
                    // string.
                    intent.putExtra("month_day", DateFormatUtils.format(new Date(routeBean.startTime), "MM月dd日"));
                    intent.putExtra("ymd", DateFormatUtils.format(new Date(routeBean.startTime), "yyyy-MM-dd"));
                    intent.putExtra("routeId", routeBean.routeId);
                    intent.putExtra("mileage",routeBean.mileage);
                    // Read at tap time, so it carries the range text set further down in this
                    // bind.
                    intent.putExtra("route_time",tvTime.getText());
                    intent.putExtra("timeCost",routeBean.timeCost);
                    intent.putExtra("fuelCost",routeBean.fuelCost);
                    intent.putExtra("maxspeed",routeBean.maxSpeed);
                    mContext.startActivity(intent);
                }
            });

            if (cursor.getPosition() == 0) {
                // The last second of the route's start day, 23:59:59 on that date, parsed back to
                // epoch milliseconds.
                String dayEndTime = DateFormatUtils.format(new Date(routeBean.startTime), "yyyy-MM-dd") + " 23:59:59";
                long dayEndTime1 = DateFormatUtils.parse(dayEndTime, "yyyy-MM-dd HH:mm:ss").getTime();
                //如果当前设备最后一条记录不为结束，则显示当前位置
                if (routeBean.endTime > dayEndTime1) {
                    // A first route that ends after its start day has closed hides both the stop
                    // location and the upper timeline line; otherwise the row shows the route's
                    // destination as the current stop.
                    rlCurLoc.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                    rlCurLoc.setVisibility(View.VISIBLE);
                    tvCurLoc.setText(routeBean.to);
                    ivCurLoc.setImageResource(R.drawable.ic_stop_location);
                }
            }

            tvFrom.setText(routeBean.from);
            // Mileage, fuel and speed go through NumUtil.formatToOneDecimal, while the time cost
            // is shown as its raw number.
            ctMileage.setText1(NumUtil.formatToOneDecimal(routeBean.mileage));
            ctMileage.setText1Typeface(mTypeface);
            ctTime.setText1(routeBean.timeCost + "");
            ctTime.setText1Typeface(mTypeface);
            ctFuel.setText1(NumUtil.formatToOneDecimal(routeBean.fuelCost));
            ctFuel.setText1Typeface(mTypeface);
            ctSpeed.setText1(NumUtil.formatToOneDecimal(routeBean.maxSpeed));
            ctSpeed.setText1Typeface(mTypeface);

            // With a following row, the range runs from that row's end time to this row's start
            // time; if the next record ended at 08:30 and this one started at 09:15, the text is
            // built from 08:30 and 09:15.
            if (cursor.getPosition() + 1 < getCount()) {
                // getItem moves the shared cursor to the next position and returns it, so this
                // row's data must already be held in routeBean.
                RouteBean routeBean1 = ApiRouteDb.getRouteFromCursor((Cursor)getItem(cursor.getPosition() + 1));
                String startTime = mDateFormat.format(new Date(routeBean1.endTime));
                String endTime = mDateFormat.format(new Date(routeBean.startTime));
                tvTime.setText(context.getString(R.string.format_time_range, startTime, endTime));
            } else if(cursor.getPosition() == (getCount() -1)){
                String endTime = mDateFormat.format(new Date(routeBean.startTime));
                tvTime.setText(context.getString(R.string.format_time_range, "00:00", endTime));
                // Looks up a record by the route's start date and uid; its end time replaces 00:00
                // only when routeBean reports the same day.
                RouteBean routeBean1 = ApiRouteDb.getLastRecordByDay(mContext,new Date(routeBean.startTime),routeBean.uid);
                if(routeBean1 != null) {
                    String day = DateFormatUtils.format(new Date(routeBean1.endTime), "yyyy-MM-dd");
                    if(routeBean.isSameDay(day)){
                        String startTimes = mDateFormat.format(new Date(routeBean1.endTime));
                        tvTime.setText(context.getString(R.string.format_time_range, startTimes, endTime));
                    }
                }
            }
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated against the parent for its layout params but not attached, because the list
        // adds the row itself.
        View view = mInflater.inflate(R.layout.route_info_list_item, parent, false);
        // Fetches, through ViewHolder.get, the same child ids that bindView reads.
        RelativeLayout rlRoute = ViewHolder.get(view, R.id.rl_route);
        RelativeLayout rlCurLoc = ViewHolder.get(view, R.id.rl_current_location);
        TextView tvCurLoc = ViewHolder.get(view, R.id.tv_current_location);
        TextView tvEndTime = ViewHolder.get(view, R.id.tv_end_time);
        ImageView ivTimeline = ViewHolder.get(view, R.id.iv_timeline1);
        TextView tvFrom = ViewHolder.get(view, R.id.tv_from);
        CustomText ctMileage = ViewHolder.get(view, R.id.ct_mileage);
        CustomText ctTime = ViewHolder.get(view, R.id.ct_time);
        CustomText ctFuel = ViewHolder.get(view, R.id.ct_fuel);
        CustomText ctSpeed = ViewHolder.get(view, R.id.ct_speed);
        TextView tvTime = ViewHolder.get(view, R.id.tv_time);
        return view;
    }
}
