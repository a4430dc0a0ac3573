/*
 * Supplies square grid cells of province names for an AbsListView, painting the cell whose text
 * equals the checked province white on dark blue and every other cell black on a selector
 * background. The cell side is computed once from the screen width and applied only when a cell is
 * first inflated. setData replaces the contents in place and refreshes the view.
 */
package com.zaldalor.pinan.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldalor.commonlibrary.util.CommonUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProvinceListAdapter extends BaseAdapter {

    public ProvinceListAdapter(Context context, List<String> data, String checkedProvince) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mCheckedProvince = checkedProvince;
        // A null list becomes an empty list so setData can clear it; a given list is kept by
        // reference, so setData later clears the caller's own list.
        if(data == null) {
            mProvinces = new ArrayList<>();
        } else {
            mProvinces = data;
        }
        int width = CommonUtils.getScreenWidth(context);
        float wpadding = CommonUtils.convertDpToPixel(context, 9);
        // Four columns share the screen width minus 9dp padding on each side and 3px of gaps. For
        // example, 1080px wide at 3x density gives (1080 - 54 - 3) / 4 = 255px, truncated.
        mCellHeight = (int) ((width - wpadding * 2 - 3 * 1) / 4);
        mCellWidth = mCellHeight;
    }

    private LayoutInflater mInflater;
    private Context mContext;
    private List<String> mProvinces;
    private String mCheckedProvince;
    private int mCellWidth;
    private int mCellHeight;

    @Override
    public int getCount() {
        return mProvinces.size();
    }

    @Override
    public String getItem(int position) {
        return mProvinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.province_list_item, parent, false);
            // The parent is an AbsListView, so the inflated params are that type. The size is set
            // only on first inflation, and recycled cells keep it.
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            params.width = mCellWidth;
            params.height = mCellHeight;
        }
        TextView tvProvince = ViewHolder.get(convertView, R.id.tv_province);
        String province = getItem(position);
        tvProvince.setText(province);
        // Both branches set colour and background because recycled cells may carry the highlighted
        // style; a null checked province simply never matches.
        if(province.equals(mCheckedProvince)) {
            tvProvince.setTextColor(mContext.getResources().getColor(R.color.white));
            tvProvince.setBackgroundResource(R.color.dark_blue);
        }else {
            tvProvince.setBackgroundResource(R.drawable.selector_province_list_item);
            tvProvince.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    /**
     * The list is cleared before copying, so passing the very list held internally leaves the
     * adapter empty.
     */
    public void setData(List<String> provinces) {
       mProvinces.clear();
       if (provinces != null && provinces.size()>0) {
           mProvinces.addAll(provinces);
       }
       notifyDataSetChanged();
    }
}
