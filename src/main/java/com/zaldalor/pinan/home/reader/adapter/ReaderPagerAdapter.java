/*
 * Pager adapter for the reader tabs. The number of pages and their titles come from the
 * TopicTypeBean list mTitles, and each page fragment is built on demand by
 * ReaderBaseFragment.newInstance from that bean's id. setData appends beans and then tells the
 * pager to refresh.
 */
package com.zaldalor.pinan.home.reader.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zaldalor.pinan.bean.topic.TopicTypeBean;
import com.zaldalor.pinan.home.reader.fragment.ReaderBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Reader 页面的FragmentStatePagerAdapter
 */
public class ReaderPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * One bean per tab, supplying the page count, the page title and the id used for each
     * fragment.
     */
    private List<TopicTypeBean> mTitles = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    public ReaderPagerAdapter(FragmentManager fm) {
        super(fm);
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        } else {
            mFragments.clear();
        }

        if (mTitles == null) {
            mTitles = new ArrayList<>();
        } else {
            mTitles.clear();
        }
    }

    public void addFragment(Fragment fragment, String title) {
        this.mFragments.add(fragment);
        this.titles.add(title);
    }


    public void setData(List<TopicTypeBean> titles, List<Fragment> fragments) {
        // Appends rather than replaces, so two calls with 3 beans each give 6 pages.
        mTitles.addAll(titles);
        mFragments.addAll(fragments);
        notifyDataSetChanged();
    }

    public void setData(List<TopicTypeBean> titles) {
        mTitles.addAll(titles);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns a new fragment on each call, keyed by the tab bean's id.
        return ReaderBaseFragment.newInstance(mTitles.get(position).id);
    }

    @Override
    public int getCount() {
        // Both branches give the list size, so an empty list gives 0 pages.
        return (mTitles.size() == 0) ? 0 : mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position).title;
    }
}
