/*
 * Lists Route records in a RecyclerView, showing each route's time span, map image, start and end
 * places, and a mileage, time and cost line. The login token is read once from preferences at
 * construction, and gen appends it to each map image address. onBindViewHolder stores each row's
 * Route as the tag of its root view, and the holder's click handler reads it back to open
 * FootMarkActivity with that route's details.
 */
package com.zaldalor.pinan.activity.route;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.model.Route;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RouteDetailAdapter extends RecyclerView.Adapter<RouteDetailAdapter.MyViewHolder> {
    private Context context;
    private List<Route> list;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    /**
     * Read once in the constructor, so a token changed later is not picked up by this adapter.
     */
    private String token;

    private final String TAG = "BbsImagesAdapter";

    public RouteDetailAdapter(Context context, List<Route> list) {
        this.context = context;
        token = PreferenceUtils.getString(context, "pref_token", "");
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }

        mImageLoader = ImageLoader.getInstance();
        // One placeholder drawable covers loading, empty address and failure, and images are
        // cached in memory and on disk.
        mOptions = new DisplayImageOptions
                .Builder()
                .showImageOnLoading(R.drawable.default_icon_3)
                .showImageForEmptyUri(R.drawable.default_icon_3)
                .showImageOnFail(R.drawable.default_icon_3)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        notifyItemInserted(0);
    }

    /**
     * A null list becomes empty, and the whole list redraws.
     */
    public void setData(List<Route> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public RouteDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.route_detail_item, null);
        RouteDetailAdapter.MyViewHolder holder = new RouteDetailAdapter.MyViewHolder(itemLayout);

        return holder;
    }

    @Override
    public void onBindViewHolder(final RouteDetailAdapter.MyViewHolder holder, int position) {
        // startTime and endTime are epoch milliseconds; one Date object is reused to format both
        // as hours and minutes.
        Route ps = list.get(position);

        Date startAndDate = new Date();
        startAndDate.setTime(ps.startTime);
        String startTime = DateFormatUtils.format(startAndDate, "HH:mm");

        startAndDate.setTime(ps.endTime);
        String endTime = DateFormatUtils.format(startAndDate, "HH:mm");

        // Gives text such as "08:05~09:40".
        holder.mStartEndTime.setText(startTime + "~" + endTime);

        mImageLoader.displayImage(gen(holder, ps.mapImage), holder.mIvMap, mOptions);

        holder.mStartPoint.setText(ps.from + "");
        holder.mEndPoint.setText(ps.to + "");

        String mileageTimePrice = context.getResources().getString(R.string
                .route_detail_mileage_time_price);
        // Arguments fill the resource's placeholders in order: mileage, time cost, then fuel cost
        // times 6.0, e.g. a fuelCost of 2.5 shows as 15.0.
        String format = String.format(mileageTimePrice, Double.valueOf(ps.mileage), Integer.valueOf(ps.timeCost),
                Double.valueOf(ps.fuelCost * 6.0));

        holder.mTvMileageTimePrice.setText(format);
        // Lets the click handler find this row's Route without keeping a position.
        holder.mRoot.setTag(ps);

    }

    /**
     * Builds the map image address from the route's stored path, then appends the token, a fixed
     * 470 by 340 size and a line colour. Every parameter is joined with & and never with ?.
     */
    private String gen(MyViewHolder holder, String url) {
        url = "https://api.routes.example/" + url;
        url = url + "&" + "token" + "=" + token;
        int measuredWidth = holder.mIvMap.getMeasuredWidth();
        url = url + "&" + "bmpm.width" + "=" + 470;
        url = url + "&" + "bmpm.height" + "=" + 340;
        url = url + "&" + "bmpm.color" + "=" + "0x03b9f9";
        return url;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per holder; only the root listens for clicks.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout mRoot;
        public ImageView mIvMap;
        public TextView mStartEndTime;
        private TextView mStartPoint;
        private TextView mEndPoint;
        private TextView mTvMileageTimePrice;

        public MyViewHolder(View itemView) {
            super(itemView);

            mRoot = (LinearLayout) itemView.findViewById(R.id.root);
            mRoot.setOnClickListener(this);
            mIvMap = (ImageView) itemView.findViewById(R.id.iv_map);
            mStartEndTime = (TextView) itemView.findViewById(R.id.tv_start_end_time);
            mStartPoint = (TextView) itemView.findViewById(R.id.tv_start_point);
            mEndPoint = (TextView) itemView.findViewById(R.id.tv_end_point);
            mTvMileageTimePrice = (TextView) itemView.findViewById(R.id.tv_mileage_time_price);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.root:

                    // v is the root itself, and findViewById on a view with a matching id returns
                    // that view, so the tag set in onBindViewHolder is read back here.
                    LinearLayout root = (LinearLayout) v.findViewById(R.id.root);
                    Route route = (Route) root.getTag();

                    Intent intent = new Intent(context, FootMarkActivity.class);

                    intent.putExtra("bundle_device_code", route.deviceCode);
                    // The start time is sent in several forms: a month-day label, a yyyy-MM-dd
                    // day, and full timestamps with milliseconds for the start and end.
                    intent.putExtra("month_day", DateFormatUtils.format(new Date(route.startTime), "MM月dd日"));
                    intent.putExtra("ymd", DateFormatUtils.format(new Date(route.startTime),
                            "yyyy-MM-dd"));
                    intent.putExtra("startTime", DateFormatUtils.format(new Date(route
                            .startTime), "yyyy-MM-dd HH:mm:ss.SSS"));
                    intent.putExtra("endTime", DateFormatUtils.format(new Date(route
                            .endTime), "yyyy-MM-dd HH:mm:ss.SSS"));
                    intent.putExtra("routeId", route.routeId);
                    intent.putExtra("mileage", route.mileage);
                    intent.putExtra("timeCost", route.timeCost);
                    intent.putExtra("fuelCost", route.fuelCost);
                    intent.putExtra("maxspeed", route.maxSpeed);
                    // Opens the route's detail screen from the adapter's stored context.
                    context.startActivity(intent);


                    break;
                default:
                    break;
            }

        }
    }
}
