/*
 * Backs an expandable list of car brands grouped by initial letter and serves the pinned group
 * header of IphoneTreeView through GroupStateAdapter. Groups are the outer list, and each group's
 * brands list supplies its children. Child rows show a logo loaded with Glide, the brand name, a
 * check mark when the name equals the checked brand, and a divider on every child except the last.
 * getHeaderState tells the tree view which state to draw the header in for a position, and
 * configureHeader writes that group's initial into it. setData swaps the groups and clears the
 * per-group state map.
 */
package com.zaldalor.pinan.car.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VehicleBrandListAdapter extends BaseExpandableListAdapter implements
        IphoneTreeView.GroupStateAdapter {

    private Context mContext;
    private List<VehicleBrandGroup> mVehicleBrandGroups;
    private LayoutInflater mInflater;
    private String mCheckedBrand;
    private IphoneTreeView mIphoneTreeView;
    /**
     * Maps group position to a state for getGroupState, which answers 0 for any group without an
     * entry; setData empties it.
     */
    private HashMap<Integer, Integer> mGroupStatusMap;

    public VehicleBrandListAdapter(Context context, IphoneTreeView iphoneTreeView,
                                   List<VehicleBrandGroup> vehicleBrandGroups,
                                   String checkedBrand) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mIphoneTreeView = iphoneTreeView;
        mCheckedBrand = checkedBrand;
        // A null list becomes an empty list; a given list is kept by reference and is cleared by
        // later setData calls.
        if (vehicleBrandGroups == null) {
            mVehicleBrandGroups = new ArrayList<>();
        } else {
            mVehicleBrandGroups = vehicleBrandGroups;
        }
        mGroupStatusMap = new HashMap<>();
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
        // A negative group position, such as -1 for no group, yields 0 children instead of
        // indexing the list.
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
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.vehicle_brand_list_child_view, parent, false);
        }
        ImageView ivLogo = ViewHolder.get(convertView, R.id.iv_logo);
        TextView tvBrand = ViewHolder.get(convertView, R.id.tv_brand);
        ImageView ivChecked = ViewHolder.get(convertView, R.id.iv_checked);
        View divider = ViewHolder.get(convertView,R.id.divider);
        // While the logo loads, and if it fails, the default brand drawable shows. A half-size
        // thumbnail is requested first, and an empty logo gets only the host prefix.
        VehicleBrandGroup.VehicleBrand vehicleBrandBean = getChild(groupPosition, childPosition);
        // Relative logo paths are resolved against the resource host
        Glide.with(mContext).load(!TextUtils.isEmpty(vehicleBrandBean.logo) && vehicleBrandBean.logo.startsWith("http")
                ? vehicleBrandBean.logo : "http://res.carlogos.example/" + vehicleBrandBean.logo)
                .error(R.drawable.ic_brand_logo_default)
                .placeholder(R.drawable.ic_brand_logo_default)
                .thumbnail(0.5f).into(ivLogo);
        tvBrand.setText(vehicleBrandBean.name);
        // mCheckedBrand may be null, but each brand's name must not be.
        if (vehicleBrandBean.name.equals(mCheckedBrand)) {
            ivChecked.setVisibility(View.VISIBLE);
        } else {
            ivChecked.setVisibility(View.GONE);
        }
        // Both visibilities are set every time because a recycled row may come from a different
        // position.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            divider.setVisibility(View.GONE);
        }else {
            divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.vehicle_brand_list_group_view, parent, false);
        }
        TextView tvInitial = ViewHolder.get(convertView, R.id.tv_initial);
        String initial = getGroup(groupPosition).initial;
        tvInitial.setText(initial);
        return convertView;
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        final int childCount = getChildrenCount(groupPosition);
        // Returns 2 when childPosition is the group's last child, 0 for the group row itself (-1)
        // of a collapsed group, and 1 otherwise. For a group of 3 children, child 2 gives 2 and
        // child 0 gives 1; its group row gives 0 when collapsed and 1 when expanded. An empty
        // group's row gives 2, since -1 equals 0 - 1.
        return (childPosition == childCount - 1) ? 2
                : (childPosition == -1 && !mIphoneTreeView.isGroupExpanded(groupPosition)) ?
                0 : 1;
    }

    @Override
    public void configureHeader(View header, int groupPosition,
                                    int childPosition, int alpha) {
        // The header view must contain tv_initial; the alpha argument is not used.
        TextView tvInitial = (TextView) header.findViewById(R.id.tv_initial);
        tvInitial.setText(getGroup(groupPosition).initial);
    }

    /**
     * Incoming states are not stored, so getGroupState answers only from mGroupStatusMap.
     */
    @Override
    public void setGroupState(int groupPosition, int status) {
    }

    @Override
    public int getGroupState(int groupPosition) {
        if (mGroupStatusMap.containsKey(groupPosition)) {
            return mGroupStatusMap.get(groupPosition);
        } else {
            return 0;
        }
    }

    public void setData(List<VehicleBrandGroup> vehicleBrandGroups) {
        mVehicleBrandGroups.clear();
        // Group state is cleared along with the groups, because positions in the new data need not
        // match the old ones.
        mGroupStatusMap.clear();
        if (vehicleBrandGroups != null && vehicleBrandGroups.size() > 0) {
            mVehicleBrandGroups.addAll(vehicleBrandGroups);
        }
        notifyDataSetChanged();
    }

}
