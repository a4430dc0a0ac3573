/*
 * Supplies a pager with one StartImageFragment per integer in the given list, passing that integer
 * as the "drawableInt" argument that the fragment turns into guide images. The page count is the
 * list size.
 */
package com.zaldalor.pinan.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: app欢迎界面的pagerAdapter
 *
 */
public class HomeImagePagerAdapter extends FragmentStatePagerAdapter {

    private List<StartImageFragment> fragments = new ArrayList<>();

    private List<Integer> drawableIds;

    public HomeImagePagerAdapter(FragmentManager fm, List<Integer> imgIds) {
        super(fm);

        // A null list is replaced with an empty one, so getCount returns 0 instead of failing.
        if (imgIds == null) {
            drawableIds = new ArrayList<>();
        } else {
            drawableIds = imgIds;
        }
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // The page's value is the list entry at its position; with a list of [1, 2, 3], position 0
        // gets 1.
        bundle.putInt("drawableInt", drawableIds.get(position));
        StartImageFragment startImageFragment = new StartImageFragment();
        startImageFragment.setArguments(bundle);
        // Each getItem call appends a new fragment here, and nothing in this class removes
        // entries.
        fragments.add(startImageFragment);
        return startImageFragment;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    /**
     * The body does not call super, so the state adapter neither removes nor saves a page fragment
     * when it leaves range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
