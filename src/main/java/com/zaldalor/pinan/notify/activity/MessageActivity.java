/*
 * Shows a two-tab message screen whose tab strip and ViewPager are kept in step: selecting a tab
 * moves the pager, and a selected page highlights its tab. initView builds the tabs and pager
 * adapter from the same title array and picks the start page from the "category" extra; initData
 * then attaches the two listeners. Back, from the title button or the hardware key, finishes the
 * activity.
 */
package com.zaldalor.pinan.notify.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.notify.adapter.MessagePagerAdapter;
import com.zaldalor.pinan.notify.entity.TabEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

@Route(path = "/main/MessageActivity")
public class MessageActivity extends BaseMvpActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener{

    @BindView(R.id.tv_title)
    TextView           mTvTitle;
    @BindView(R.id.tab_layout)
    CommonTabLayout    mTabLayout;
    @BindView(R.id.vp_content)
    ViewPager          mVpContent;
    private MessagePagerAdapter mPagerAdapter;

    /**
     * Tab and page order both come from this array, so index 0 is the first page and 1 the second;
     * the category switch below depends on that order.
     */
    private final String[] mTitles = {"车况", "通知"};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {

        // Category 1 opens the first page and 3 the second; a missing extra (0) or any other value
        // leaves the pager on its default page.
        int type = getIntent().getIntExtra("category",0);
        mTvTitle.setText(R.string.msg);

        //初始化tabLayout
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        mTabLayout.setTabData(mTabEntities);

        //初始化ViewPager
        mPagerAdapter = new MessagePagerAdapter(getSupportFragmentManager(), mTitles);
        mVpContent.setAdapter(mPagerAdapter);

        switch (type) {
            case 1:
                //切换到车况界面
                mVpContent.setCurrentItem(0);
                break;
            case 3:
                //切换到通知界面
                mVpContent.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected BasePresenter newPresenter() {
        // Returns no presenter; nothing in this activity calls one.
        return null;
    }

    @Override
    protected void initData() {
        mTabLayout.setOnTabSelectListener(this);
        mVpContent.addOnPageChangeListener(this);
    }

    @OnClick(R.id.tv_back)
    public void back() {
        finish();
    }

    @Override
    public void onTabSelect(int position) {
        mVpContent.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mTabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the first key-down event of a back press is handled here; repeats from a held key
        // and all other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
