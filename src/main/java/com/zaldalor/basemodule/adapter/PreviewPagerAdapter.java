/*
 * Pages through post media as image previews, creating one PreviewImageFragment per item with the
 * item's URL passed under the "url" argument. A null media list is treated as empty, so the pager
 * shows no pages. Every fragment created in getItem is also appended to fragments.
 */
package com.zaldalor.basemodule.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.zaldalor.basemodule.bean.bbs.PostMediaBean;
import com.zaldalor.basemodule.preview.PreviewImageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @bref 图片预览页adapter
 */

public class PreviewPagerAdapter extends FragmentStatePagerAdapter {
    private List<PreviewImageFragment> fragments = new ArrayList<>();
    private List<PostMediaBean> mediaList;
    private int startIndex;

    public PreviewPagerAdapter(FragmentManager fm, List<PostMediaBean> mediaList, int index) {
        super(fm);
        this.startIndex = index;
        // Keeps the caller's list itself, so changes to it show up in getCount and getItem.
        if (mediaList == null) {
            this.mediaList = new ArrayList<>();
        } else {
            this.mediaList = mediaList;
        }
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("url", mediaList.get(position).getUrl());
        PreviewImageFragment imageFragment = new PreviewImageFragment();
        imageFragment.setArguments(bundle);

        fragments.add(imageFragment);
        return imageFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        return super.instantiateItem(container, position);
    }

    // 不销毁页面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }
}
