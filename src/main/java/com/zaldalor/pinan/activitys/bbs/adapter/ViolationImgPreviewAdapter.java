package com.zaldalor.pinan.activitys.bbs.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zaldalor.basemodule.preview.PreviewImageFragment;
import com.zaldalor.pinan.bean.bbs.MediaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of a violation report's images: each page shows the image's url (not the original); the
 * address is shown by the activity.
 */
public class ViolationImgPreviewAdapter extends FragmentStatePagerAdapter {
    private List<MediaBean> imgs;

    public ViolationImgPreviewAdapter(FragmentManager fm, List<MediaBean> imgs, int routeType, String address) {
        super(fm);
        this.imgs = imgs == null ? new ArrayList<MediaBean>() : imgs;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("url", imgs.get(position).url);
        PreviewImageFragment fragment = new PreviewImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return imgs.size();
    }
}
