/*
 * Feeds a grid of license-plate province names, drawing each as a square cell sized from the
 * screen width and highlighting the one equal to the checked province. The constructor computes
 * the cell size once. getView applies that size only when it inflates a new cell, and recycled
 * cells keep it. setData refreshes the rows in place, keeping the same backing list.
 */
package com.zaldalor.pinan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌省列表适配器。
 * 
 */
public class ProvinceListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<String> mProvinces;
	private String mCheckedProvince;
	private int mCellHeight;
	private int mCellWidth;

	/**
	 * 构造函数。
	 * 
	 * @param context
	 *            上下文。
	 * @param data
	 *            数据。
	 * @param checkedProvince
	 *            所被选中的
	 *            省。
	 */
	public ProvinceListAdapter(Context context, List<String> data, String checkedProvince) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mCheckedProvince = checkedProvince;
		if (data == null) {
			mProvinces = new ArrayList<String>();
		} else {
			mProvinces = data;
		}
		int screenWidth = Utils.getScreenWidth(context);
		float padding = Utils.convertDpToPixel(context, 9);
		// Four cells per row after removing the side padding and 3 px: on a 1080 px screen where 9
		// dp is 27 px, (1080 − 54 − 3) / 4 = 255.75, truncated to 255.
		mCellHeight = (int) ((screenWidth - 2 * padding - 3) / 4);
		mCellWidth = mCellHeight;
	}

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
			// Inflating with the parent but without attaching gives the view layout params
			// generated by that parent, which is why they can be cast to AbsListView's type and
			// resized.
			AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
			params.width = mCellWidth;
			params.height = mCellHeight;
		}
		TextView tv_province = ViewHolder.get(convertView, R.id.tv_province);
		String province = getItem(position);
		tv_province.setText(province);
		// Both branches set text color and background because recycled cells keep the previous
		// position's styling; a null checked province highlights nothing.
		if (province.equals(mCheckedProvince)) {
			tv_province.setTextColor(mContext.getResources().getColor(R.color.white));
			tv_province.setBackgroundResource(R.color.bg_blue);
		} else {
			tv_province.setBackgroundResource(R.drawable.selector_province_list_item);
			tv_province.setTextColor(mContext.getResources().getColor(R.color.black));
		}
		return convertView;
	}

	/**
	 * 设置数据。
	 * 
	 * @param provinces
	 *            要设置的省的数据。
	 */
	public void setData(List<String> provinces) {
		// Clears the list given to the constructor, if one was given and another list is passed.
		// A null or empty list leaves the grid empty.
		if (provinces == mProvinces) {
			// A list passed back that is already held would be emptied by clear before addAll, so
			// only a refresh is done.
			notifyDataSetChanged();
			return;
		}
		mProvinces.clear();
		if (provinces != null && provinces.size() > 0) {
			mProvinces.addAll(provinces);
		}
		notifyDataSetChanged();
	}
}
