/*
 * Backs an expandable list of vehicle brands grouped by initial letter and supplies the pinned
 * group header for IphoneTreeView. Groups come from the held VehicleBrandGroup list, and children
 * come from each group's brands list; the checked brand is marked by name. getTreeHeaderState
 * picks a header mode for a group and child position, and configureTreeHeader writes that group's
 * initial into the header view. A per-group click status map is kept alongside the data and reset
 * with it in setData.
 */
package com.zaldalor.pinan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.model.VehicleBrandGroup;
import com.zaldalor.pinan.utils.ViewHolder;
import com.zaldalor.pinan.view.IphoneTreeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VehicleBrandListAdapter extends BaseExpandableListAdapter implements
		IphoneTreeView.IphoneTreeHeaderAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Needed so getTreeHeaderState can ask whether a group is expanded.
	 */
	private IphoneTreeView mIphoneTreeView;
	private List<VehicleBrandGroup> mVehicleBrandGroups;
	/**
	 * Header click status keyed by group position.
	 */
	private HashMap<Integer, Integer> mGroupStatusMap;
	private String mCheckedBrand;

	private ImageLoader mImageLoader; // 图片加载器
	private DisplayImageOptions mOptions;

	/**
	 * 构造函数。
	 * 
	 * @param context
	 *            上下文。
	 * @param vehicleBrandGroups
	 *            数据。
	 */
	public VehicleBrandListAdapter(Context context, IphoneTreeView iphoneTreeView,
			List<VehicleBrandGroup> vehicleBrandGroups, String checkedBrand) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mIphoneTreeView = iphoneTreeView;
		mCheckedBrand = checkedBrand;
		if (vehicleBrandGroups == null) {
			mVehicleBrandGroups = new ArrayList<VehicleBrandGroup>();
		} else {
			// The caller's list is held directly, so setData clears and refills that same list.
			mVehicleBrandGroups = vehicleBrandGroups;
		}
		mGroupStatusMap = new HashMap<Integer, Integer>();
		mImageLoader = ImageLoader.getInstance();
		mOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_brand_logo_default) //默认图片
		.showImageForEmptyUri(R.drawable.ic_brand_logo_default) //Uri为空时图片
		.showImageOnFail(R.drawable.ic_brand_logo_default) //加载失败时图片
		.cacheInMemory(true)
		.cacheOnDisc(true) //开启磁盘缓存
		.build();
	}

	@Override
	public VehicleBrandGroup.VehicleBrand getChild(int groupPosition, int childPosition) {
		return mVehicleBrandGroups.get(groupPosition).brands.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A negative group position yields 0 children instead of an index error, so callers may
		// pass -1.
		return groupPosition < 0 ? 0 : mVehicleBrandGroups.get(groupPosition).brands.size();
	}

	@Override
	public VehicleBrandGroup getGroup(int groupPosition) {
		return mVehicleBrandGroups.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return mVehicleBrandGroups.size();
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are declared unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
		boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.vehicle_brand_list_child_view, parent, false);
		}
		ImageView iv_logo = ViewHolder.get(convertView, R.id.iv_logo);
		TextView tv_brand = ViewHolder.get(convertView, R.id.tv_brand);
		ImageView iv_checked = ViewHolder.get(convertView, R.id.iv_checked);
		View divider = ViewHolder.get(convertView, R.id.divider);
		VehicleBrandGroup.VehicleBrand vehicleBrand = getChild(groupPosition, childPosition);
		// The logo path is appended to the API host; the default brand logo shows while loading,
		// for an empty URL and on failure.
		mImageLoader.displayImage("http://api.carservice.example/" + vehicleBrand.logo, iv_logo, mOptions);
		tv_brand.setText(vehicleBrand.name);
		// The row whose brand name equals mCheckedBrand gets the check mark; a null checked brand
		// marks none.
		if (vehicleBrand.name.equals(mCheckedBrand)) {
			iv_checked.setVisibility(View.VISIBLE);
		} else {
			iv_checked.setVisibility(View.GONE);
		}
		// The divider is hidden under a group's last child, e.g. childPosition 3 in a group of 4.
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			divider.setVisibility(View.GONE);
		} else {
			divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
		View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.vehicle_brand_list_group_view, parent, false);
		}
		TextView tv_initial = ViewHolder.get(convertView, R.id.tv_initial);
		String initial = getGroup(groupPosition).initial;
		tv_initial.setText(initial);
		return convertView;
	}

	@Override
	public int getTreeHeaderState(int groupPosition, int childPosition) {
		// With 5 children, childPosition 4 gives 2, childPosition -1 on a collapsed group gives 0,
		// and anything else gives 1; for a group with no children, childCount − 1 is −1, so
		// childPosition −1 gives 2 before the collapsed test.
		final int childCount = getChildrenCount(groupPosition);
		// 2：头部被推上去，0：头部隐藏，1：头部可见
		return childPosition == childCount - 1 ? 2
			: (childPosition == -1 && !mIphoneTreeView.isGroupExpanded(groupPosition)) ?
				0 : 1;
	}

	@Override
	public void configureTreeHeader(View header, int groupPosition,
		int childPosition, int alpha) {
		// The header view must contain tv_initial, which is set to the given group's initial.
		TextView tv_initial = (TextView) header.findViewById(R.id.tv_initial);
		tv_initial.setText(getGroup(groupPosition).initial);
	}

	@Override
	public void onHeadViewClick(int groupPosition, int status) {
	}

	@Override
	public int getHeadViewClickStatus(int groupPosition) {
		// Any group with no stored status reports 0.
		if (mGroupStatusMap.containsKey(groupPosition)) {
			return mGroupStatusMap.get(groupPosition);
		} else {
			return 0;
		}
	}

	/**
	 * 设置数据。
	 * 
	 * @param vehicleBrandGroups
	 *            要设置的数据。
	 */
	public void setData(List<VehicleBrandGroup> vehicleBrandGroups) {
		// Null or empty input leaves no groups, and the list view is refreshed either way.
		mVehicleBrandGroups.clear();
		// Statuses are keyed by group position, so they are dropped together with the old groups
		// and do not carry over to new groups at the same positions.
		mGroupStatusMap.clear();
		if (vehicleBrandGroups != null && vehicleBrandGroups.size() > 0) {
			mVehicleBrandGroups.addAll(vehicleBrandGroups);
		}
		notifyDataSetChanged();
	}
}
