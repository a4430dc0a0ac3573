/*
 * Lists plain option strings and marks the one equal to the checked option given at construction
 * with a visible check icon.
 */
package com.zaldalor.pinan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系车型项选择adapter
 */
public class VehicleOptionsListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<String> mOptions;
    /**
     * Compared with equals against each option; a null value marks no option.
     */
    private String mCheckedOption;

    public VehicleOptionsListAdapter(Context context, List<String> data, String checkedOption) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mCheckedOption = checkedOption;
        // A null list becomes an empty one; otherwise the caller's list is held directly.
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
    public String getItem(int position) {
        return mOptions.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A recycled row is reused, and only its text and check icon are reset.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.vehicle_options_list_item_view, viewGroup, false);
        }
        TextView tvOptions = ViewHolder.get(convertView, R.id.tv_options);
        ImageView ivChecked = ViewHolder.get(convertView, R.id.iv_checked);
        String option = getItem(i);
        tvOptions.setText(option);
        if (option.equals(mCheckedOption)) {
            ivChecked.setVisibility(View.VISIBLE);
        } else {
            ivChecked.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Empties the held list and copies the new entries in instead of replacing it, so a list
     * passed to the constructor changes too; null or empty input leaves no rows.
     */
    public void setData(List<String> options) {
        mOptions.clear();
        if (options != null && options.size() > 0) {
            mOptions.addAll(options);
        }
        notifyDataSetChanged();
    }
}
