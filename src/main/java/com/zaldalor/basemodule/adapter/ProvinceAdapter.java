/*
 * Supplies province names to a list view, holding its own copy of the names that replaceItems
 * swaps out in one step. getView inflates a row only when no recycled view is offered and keeps
 * the row's text view in a holder stored as its tag. getItem and getItemAt return the same string;
 * positions outside the list throw IndexOutOfBoundsException.
 */
package com.zaldalor.basemodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldalor.basemodule.R;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<String> items = new ArrayList<>();
    private Context context;

    public ProvinceAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Copies the given names into the adapter's own list, so later changes to the caller's list
     * have no effect; a null argument throws from addAll.
     */
    public void replaceItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProvinceHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ppw_choose_province_list_item, parent, false);
            holder = new ProvinceHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProvinceHolder) convertView.getTag();
        }

        holder.tvProvince.setText(items.get(position));

        return convertView;
    }

    /**
     * Caches the text view so recycled rows skip findViewById.
     */
    private class ProvinceHolder {
        View rootView;

        private final TextView tvProvince;

        public ProvinceHolder(View convertView) {
            rootView = convertView;

            tvProvince = (TextView) convertView.findViewById(R.id.tv_province);
        }
    }
}
