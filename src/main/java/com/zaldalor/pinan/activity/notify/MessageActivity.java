/*
 * Hosts the security, car-status and notification fragments in a ViewPager, with a
 * SlidingTabLayout tab strip that takes its titles from the pager adapter. The three fragments are
 * created once in onCreate, and MyPagerAdapter returns them by position. The int extra "category"
 * picks the page that opens first. Leaving through the back arrow or the back key both go through
 * back(), which opens HomeActivity and finishes this activity.
 */
package com.zaldalor.pinan.activity.notify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.activity.home.HomeActivity;
import com.zaldalor.pinan.utils.ViewFindUtils;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * 安防、车况、通知三个Tab的ViewPager切换
 */
public class MessageActivity extends BaseActivity {
    private final String TAG = "MessageActivity";
    private SecurityFragment securityFragment;
    private CarStatusFragment carStatusFragment;
    private NotifyFragment notifyFragment;
    private MessageActivity mContext = this;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        super.setContentView(R.layout.activity_message);
        // The fragments are created before the adapter is set, because getItem returns these
        // fields.
        notifyFragment = NotifyFragment.getInstance();
        securityFragment = SecurityFragment.getInstance();
        carStatusFragment = CarStatusFragment.getInstance();
        View decorView = getWindow().getDecorView();
        ViewPager vp = (ViewPager) ViewFindUtils.find(decorView, R.id.vp);
        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        SlidingTabLayout tabLayout_2 = (SlidingTabLayout) ViewFindUtils.find(decorView, R.id.tl_2);
        // Bound after the pager has its adapter, since the tab strip reads the page count and
        // titles from it.
        tabLayout_2.setViewPager(vp);

        ((TextView) ViewFindUtils.find(decorView, R.id.tv_title)).setText("消息");
        ViewFindUtils.find(decorView, R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // Category 1 opens car status (page 1), 2 opens security (page 0) and 3 opens
        // notifications (page 2). Any other value, including the default 0, stays on page 0.
        int category = getIntent().getIntExtra("category", 0);
        switch (category) {
            case 1:
                vp.setCurrentItem(1);
                break;
            case 2:
                vp.setCurrentItem(0);
                break;
            case 3:
                vp.setCurrentItem(2);
                break;
        }
    }

    private void back() {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP removes the activities above an existing HomeActivity in the task, so the user
        // returns to it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // back() also opens HomeActivity and finishes this activity.
        super.onBackPressed();
        back();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * The order must match getItem: index 0 is security, 1 is car status and 2 is
         * notifications.
         */
        private final String[] mTitles = {"安防", "车况", "通知"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 returns notifyFragment.
            return position == 0 ? securityFragment : position == 1 ? carStatusFragment
                    : notifyFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }


}
