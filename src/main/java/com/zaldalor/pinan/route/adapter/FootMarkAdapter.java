/*
 * Feeds a ViewPager with one RouteDetailFragment per RouteDateItem, and gives each fragment its
 * day's date and has-data flag as arguments. setData swaps the list. Because getItemPosition
 * returns POSITION_NONE, the pager drops and rebuilds every page after that swap, so no page keeps
 * showing an old day. getCount follows the list size, so a null or empty list gives no pages.
 */
package com.zaldalor.pinan.route.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.zaldalor.pinan.model.RouteDateItem;
import com.zaldalor.pinan.route.fragment.RouteDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of per-day route pages, one page per RouteDateItem in the list.
 */
public class FootMarkAdapter extends FragmentStatePagerAdapter {

    /**
     * Never null, because both the constructor and setData replace null with an empty list. The
     * caller's list is kept by reference, so later changes to it reach the pager only after
     * notifyDataSetChanged.
     */
    private List<RouteDateItem> list;

    public FootMarkAdapter(FragmentManager fm, List<RouteDateItem> list) {
        super(fm);
        if (null == list) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
    }

    public void setData(List<RouteDateItem> list) {
        if (null == list) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public RouteDetailFragment getItem(int position) {
        RouteDetailFragment routeDetailFragment = new RouteDetailFragment();
        Bundle bundle = new Bundle();
        // position must lie in 0..size-1, or list.get throws. The day's date and flag are handed
        // over under the keys "date" and "isHaveData".
        String currentDate = list.get(position).date;
        bundle.putBoolean("isHaveData", list.get(position).isHave);
        bundle.putString("date", currentDate);
        routeDetailFragment.setArguments(bundle);
        return routeDetailFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RouteDetailFragment routeDetailFragment = getItem(position);
        Bundle bundle = new Bundle();
        String currentDate = list.get(position).date;
        bundle.putBoolean("isHaveData", list.get(position).isHave);
        bundle.putString("date", currentDate);
        routeDetailFragment.setArguments(bundle);
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing page as gone, so notifyDataSetChanged recreates them all.
        return POSITION_NONE;
    }
}
