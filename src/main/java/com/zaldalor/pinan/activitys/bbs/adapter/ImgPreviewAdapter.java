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
 * Pager of a post's images, one zoomable page per MediaBean, showing its original image.
 */
public class ImgPreviewAdapter extends FragmentStatePagerAdapter {
    private List<MediaBean> imgs;

    public ImgPreviewAdapter(FragmentManager fm, List<MediaBean> imgs) {
        super(fm);
        this.imgs = imgs == null ? new ArrayList<MediaBean>() : imgs;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("url", imgs.get(position).originUrl);
        PreviewImageFragment fragment = new PreviewImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return imgs.size();
    }
}
