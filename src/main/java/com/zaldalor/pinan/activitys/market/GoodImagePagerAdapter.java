package com.zaldalor.pinan.activitys.market;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zaldalor.pinan.bean.market.GoodImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of a product's images, one GoodImageFragment per image; each page gets the whole list
 * ("urls") and its own "position", so a tap can preview all of them.
 */
public class GoodImagePagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<GoodImage> images;

    public GoodImagePagerAdapter(FragmentManager fm, List<GoodImage> images) {
        super(fm);
        this.images = new ArrayList<>(images);
    }

    public void setImages(List<GoodImage> images) {
        this.images = new ArrayList<>(images);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("urls", images);
        bundle.putInt("position", position);
        GoodImageFragment fragment = new GoodImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
