/*
 * Pages through one RouteDetailFragment per RouteDateItem. Each fragment gets arguments saying
 * whether that day has data and a time window covering the whole day. A null list is replaced by
 * an empty one, so getCount returns zero instead of failing.
 */
package com.zaldalor.pinan.activity.route;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.zaldalor.pinan.model.RouteDateItem;

import java.util.ArrayList;
import java.util.List;

public class FootMarkAdapter extends FragmentStatePagerAdapter {

    private List<RouteDateItem> list;
    private String TAG = "ImgPreviewAdapter";

    public FootMarkAdapter(FragmentManager fm, List<RouteDateItem> list) {
        super(fm);
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }

    }

    public void setData(List<RouteDateItem> list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
    }

    @Override
    public RouteDetailFragment getItem(int position) {
        // For a date string D the fragment gets startTime "D 00:00:00" and endTime "D 23:59:59",
        // plus the entry's isHave flag as isHaveData.
        RouteDetailFragment routeDetailFragment = new RouteDetailFragment();
        Bundle bundle = new Bundle();
        String currentDate = list.get(position).date;
        bundle.putBoolean("isHaveData", list.get(position).isHave);
        bundle.putString("startTime", currentDate + " " + "00:00:00");
        bundle.putString("endTime", currentDate + " " + "23:59:59");
        routeDetailFragment.setArguments(bundle);
        return routeDetailFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        RouteDetailFragment routeDetailFragment = getItem(position);
        Bundle bundle = new Bundle();
        String currentDate = list.get(position).date;
        bundle.putBoolean("isHaveData", list.get(position).isHave);
        bundle.putString("startTime", currentDate + " " + "00:00:00");
        bundle.putString("endTime", currentDate + " " + "23:59:59");
        routeDetailFragment.setArguments(bundle);

        // The superclass returns the fragment it already holds for this position, or calls getItem
        // to build one.
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        // One page per list entry; an empty list gives zero pages.
        return list.size();
    }
}
