/*
 * Lists VehicleType entries by their typeName, using the same row layout as the plain options but
 * without a check mark.
 */
package com.zaldalor.pinan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.model.VehicleType;
import com.zaldalor.pinan.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VehicleTypeListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<VehicleType> mOptions;

    public VehicleTypeListAdapter(Context context, List<VehicleType> data) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Null data becomes an empty list; otherwise the given list is used directly.
        if (data == null) {
            mOptions = new ArrayList<>();
        } else {
            mOptions = data;
        }
    }

    @Override
    public int getCount() {
        return mOptions.size();
    }

    @Override
    public VehicleType getItem(int position) {
        return mOptions.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are simply the positions.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Only the text is set, so a recycled row needs no other reset.
            convertView = mInflater.inflate(R.layout.vehicle_options_list_item_view, viewGroup, false);
        }
        TextView tvOptions = ViewHolder.get(convertView, R.id.tv_options);
        VehicleType option = getItem(i);
        tvOptions.setText(option.typeName);
        return convertView;
    }

    /**
     * Refills the held list in place; null or empty input leaves it empty before the refresh.
     */
    public void setData(List<VehicleType> options) {
        mOptions.clear();
        if (options != null && options.size() > 0) {
            mOptions.addAll(options);
        }
        notifyDataSetChanged();
    }
}
