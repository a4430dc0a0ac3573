/*
 * Lists vehicle series beans, showing each as an image loaded with Glide plus the series name. The
 * list is held by reference from the constructor and refilled in place by setData, and getView
 * reuses recycled rows.
 */
package com.zaldalor.pinan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.car.VehicleSeriesBean;
import com.zaldalor.pinan.utils.ViewHolder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系选择列表adapter
 */
public class VehicleSeriesListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<VehicleSeriesBean> mVehicleSerieseBeans;


    public VehicleSeriesListAdapter(Context context, List<VehicleSeriesBean> vehicleSerieseBeans) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Null input becomes an empty list.
        if (vehicleSerieseBeans == null) {
            mVehicleSerieseBeans = new ArrayList<>();
        } else {
            mVehicleSerieseBeans = vehicleSerieseBeans;
        }
    }

    @Override
    public int getCount() {
        return mVehicleSerieseBeans.size();
    }

    @Override
    public VehicleSeriesBean getItem(int position) {
        return mVehicleSerieseBeans.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.vehicle_series_list_item_view, viewGroup, false);
        }
        ImageView ivSeriesImg = ViewHolder.get(convertView, R.id.iv_series_img);
        TextView tvOptions = ViewHolder.get(convertView, R.id.tv_options);
        ImageView ivChecked = ViewHolder.get(convertView, R.id.iv_checked);
        VehicleSeriesBean vehicleSeriesBean = getItem(i);
        // An image value that is non-empty and starts with http is loaded as it is; any other
        // value, empty included, is appended to the fixed media host base, so a name like car.png
        // becomes that base followed by car.png. The add-car drawable shows while loading and on
        // failure, and thumbnail(0.5f) first shows a half-size version.
        Glide.with(mContext)
                .load(!TextUtils.isEmpty(vehicleSeriesBean.getSeriesImg()) && vehicleSeriesBean.getSeriesImg().startsWith("http") ?
                        vehicleSeriesBean.getSeriesImg() : "http://res.media-host.example/" + vehicleSeriesBean.getSeriesImg())
                .error(R.drawable.ic_add_car)
                .placeholder(R.drawable.ic_add_car)
                .thumbnail(0.5f)
                .into(ivSeriesImg);
        tvOptions.setText(vehicleSeriesBean.getSeriesName());
        return convertView;
    }

    /**
     * Clears and refills the same list object, so the list given to the constructor changes too;
     * null or empty data leaves the list empty before the refresh.
     */
    public void setData(List<VehicleSeriesBean> data) {
        mVehicleSerieseBeans.clear();
        if (data != null && data.size() > 0) {
            mVehicleSerieseBeans.addAll(data);
        }
        notifyDataSetChanged();
    }
}
