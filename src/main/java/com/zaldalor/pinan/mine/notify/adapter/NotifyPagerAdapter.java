/*
 * Supplies the message screen's pages: position 0 is a CarStatusFragment and every other position
 * is a NotifyFragment, with page count and titles taken from the array passed in.
 */
package com.zaldalor.pinan.mine.notify.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zaldalor.pinan.mine.notify.fragment.CarStatusFragment;
import com.zaldalor.pinan.mine.notify.fragment.NotifyFragment;

public class NotifyPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public NotifyPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // With the two titles from MessageActivity the positions are 0 and 1.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for that position yet,
        // so a new fragment is made once per position.
        if (position == 0) {
            return CarStatusFragment.Factory.createFragment();
        } else {
            return NotifyFragment.Factory.createFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }
}
