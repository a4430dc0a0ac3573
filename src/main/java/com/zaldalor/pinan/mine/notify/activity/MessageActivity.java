/*
 * Hosts a two-page message screen made of a tab strip and a ViewPager whose pages come from
 * NotifyPagerAdapter, one page per entry in titles. initView reads the launching intent, builds
 * the tabs and adapter, and picks the opening page. initData then registers this activity as
 * listener on both the tab layout and the pager, so selecting a tab moves the pager and swiping
 * the pager moves the tab. Back from either the back icon or the hardware key goes through back(),
 * which uses the "navi" extra to choose between routing home and finishing.
 */
package com.zaldalor.pinan.mine.notify.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.mine.notify.adapter.NotifyPagerAdapter;
import com.zaldalor.pinan.mine.notify.entity.TabEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

@Route(path = "/main/MessageActivity")
public class MessageActivity extends BaseMvpActivity implements ViewPager.OnPageChangeListener,
        OnTabSelectListener {

    private NotifyPagerAdapter pagerAdapter;
    /**
     * The tab count and the adapter's page count both come from this array, so the two stay in
     * step.
     */
    private final String[] titles = {"车况", "通知"};
    private ArrayList<CustomTabEntity>  tabEntities = new ArrayList<CustomTabEntity>();
    /**
     * Holds the "navi" intent extra; only the value 1 makes back() route to the home screen
     * instead of finishing.
     */
    private int naviType;

    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.vp_content) ViewPager mVpContent;
    @BindView(R.id.tab_layout) CommonTabLayout mTabLayout;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Both extras default to 0 when the intent lacks them.
        naviType = getIntent().getIntExtra("navi", 0);
        int category = getIntent().getIntExtra("category", 0);
        mTvTitle.setText(R.string.msg);
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(titles[i]));
        }
        mTabLayout.setTabData(tabEntities);
        pagerAdapter = new NotifyPagerAdapter(getSupportFragmentManager(), titles);
        mVpContent.setAdapter(pagerAdapter);

        // Any non-zero category opens the second page, so category 3 selects index 1, while 0 or a
        // missing extra selects index 0. Pager and tab are set together because the listeners that
        // keep them in sync are added separately in initData.
        if (category != 0) {
            mVpContent.setCurrentItem(1);
            mTabLayout.setCurrentTab(1);
        } else {
            mVpContent.setCurrentItem(0);
            mTabLayout.setCurrentTab(0);
        }
    }

    @Override
    protected void initData() {
        mTabLayout.setOnTabSelectListener(this);
        mVpContent.addOnPageChangeListener(this);
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @OnClick(R.id.iv_back)
    public void back(){
        // With naviType 1 the home route is opened and this activity is not finished in that
        // branch.
        if (naviType == 1){
            ARouter.getInstance().build("/main/HomeActivity").navigation();
        }else{
            finish();
        }
    }

    @Override
    public void onTabSelect(int i) {
        // Paired with onPageSelected, so each control follows the other.
        mVpContent.setCurrentItem(i);
    }

    @Override
    public void onTabReselect(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        mTabLayout.setCurrentTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) is routed to back() and consumed by returning
        // true; repeats from holding the key, and all other keys, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
