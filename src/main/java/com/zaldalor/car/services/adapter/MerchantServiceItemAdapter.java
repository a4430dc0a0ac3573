/*
 * Sectioned list adapter that shows service categories as section headers, with each category's
 * service items beneath them. getSectionCount and getCountForSection give the sizes.
 * getSectionHeaderView shows a category's name and getItemView shows one item, where section
 * indexes mList and position indexes that category's list. setList replaces the data and triggers
 * a redraw. Both view methods reuse convertView and keep their holder in its tag.
 */
package com.zaldalor.car.services.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldalor.basemodule.view.headerlist.SectionedBaseAdapter;
import com.zaldalor.car.R;
import com.zaldalor.car.bean.ServiceCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class MerchantServiceItemAdapter extends SectionedBaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ServiceCategoryBean> mList;// 数据源信息

	public MerchantServiceItemAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mList = new ArrayList<ServiceCategoryBean>();
	}

	// 设置数据
	public void setList(List<ServiceCategoryBean> list) {
		// mList is set in the constructor, so the clear branch is the one normally taken. The
		// caller's list is copied rather than kept.
		if (mList != null) {
			mList.clear();
		} else {
			mList = new ArrayList<ServiceCategoryBean>();
		}
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int section, int position) {
		// section and position must index an existing category and item, or get throws.
		return mList.get(section).list.get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// The id is the position within its section. For example, the first item of section 0 and
		// the first item of section 1 both get id 0.
		return position;
	}

	@Override
	public int getSectionCount() {
		return mList!=null?mList.size() : 0;
	}

	// 根据section得到该节的item 个数
	@Override
	public int getCountForSection(int section) {
		// Example: a category with three items gives 3, and one with an empty list gives 0.
		if (mList != null) {
			List<ServiceCategoryBean.MerchantServiceItemBean> list = mList.get(
					section).list;
			if (list.size() > 0) {
				return list.size();
			}
		}
		return 0;// 异常数据
	}

	@SuppressLint("StringFormatMatches")
	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup viewGroup) {
		ServiceCategoryBean.MerchantServiceItemBean info = mList.get(section).list
				.get(position);
		StoresServiceItemViewHolder holder;
		// A view is inflated only when none is offered for reuse. A recycled view already holds
		// its holder in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.car_stores_service_item,
					viewGroup, false);
			holder = new StoresServiceItemViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (StoresServiceItemViewHolder) convertView.getTag();
		}
		
		holder.tvServiceItemName.setText(info.name);
		// A null or empty description hides the text view. The other branch must reset visibility
		// to VISIBLE because a recycled view may have been hidden earlier.
		if(TextUtils.isEmpty(info.desc)){
			holder.tvServiceItemDesc.setVisibility(View.GONE);
		}else{
			holder.tvServiceItemDesc.setVisibility(View.VISIBLE);
			holder.tvServiceItemDesc.setText(info.desc);
		}
		return convertView;
	}

	@Override
	public View getSectionHeaderView(int position, View convertView,
			ViewGroup viewGroup) {
		StoresServiceItemHeaderViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.car_stores_service_item_header, viewGroup, false);
			holder = new StoresServiceItemHeaderViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (StoresServiceItemHeaderViewHolder) convertView.getTag();
		}
		// Here position is the section index, so the header shows the category's own name.
		holder.tvServiceItemName.setText(mList.get(position).name);
		return convertView;
	}

	/**
	 * Caches the header row's name view so recycled headers skip findViewById.
	 */
	class StoresServiceItemHeaderViewHolder {
		private TextView tvServiceItemName;

		public StoresServiceItemHeaderViewHolder(View view) {
			tvServiceItemName = (TextView) view
					.findViewById(R.id.tv_stores_head_name);
		}
	}

	/**
	 * Caches an item row's name and description views for reuse.
	 */
	class StoresServiceItemViewHolder {
		private TextView tvServiceItemName,tvServiceItemDesc;

		public StoresServiceItemViewHolder(View view) {
			tvServiceItemName = (TextView) view
					.findViewById(R.id.tv_service_item_name);
			tvServiceItemDesc = (TextView) view
					.findViewById(R.id.tv_service_item_desc);
		}
	}
}
