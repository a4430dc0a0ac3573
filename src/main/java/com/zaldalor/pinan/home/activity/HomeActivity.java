/*
 * Main screen with a four-tab bottom bar. All four tab fragments are added to one container once
 * and are then switched only by showing and hiding them. The selected index lives in a static
 * field that is shared by every instance, written to saved state, updated on tab selection and on
 * pause, and reset on destroy. initData requests storage permission, checks GPS once per instance
 * and asks the presenter for the current activity. onActiveLoaded shows a dialog only when the
 * activity's id differs from the stored one.
 */
package com.zaldalor.pinan.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orhanobut.logger.Logger;
import com.zaldalor.commonlibrary.base.AbsMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.forum.PostFragment;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.home.Active;
import com.zaldalor.pinan.device.status.fragment.DeviceFragment;
import com.zaldalor.pinan.home.contract.ActiveContract;
import com.zaldalor.pinan.home.dialog.ActiveDialog;
import com.zaldalor.pinan.home.homepage.HomeFragment;
import com.zaldalor.pinan.home.homepage.MineFragment;
import com.zaldalor.pinan.home.presenter.ActivePresenter;
import com.zaldalor.pinan.mine.notify.entity.TabEntity;
import com.zaldalor.pinan.utils.LocationUtils;
import com.zaldalor.pinan.utils.PinanApplication;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

@Route(path = "/main/HomeActivity")
public class HomeActivity extends AbsMvpActivity implements ActiveContract.ActiveView, OnTabSelectListener {
    CommonTabLayout tabLayout;
    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;
    private DeviceFragment mirrorFragment;
    private PostFragment bbsFragment;
    private MineFragment mineFragment;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show it.
     */
    private long lastBackPressTime = 0;
    private com.tbruyelle.rxpermissions2.RxPermissions permissionHelper;
    /**
     * Because this is static, it is shared by all instances and stays in memory for the life of
     * the process, not just this activity.
     */
    public static int currentTab = 0;

    /**
     * These three arrays are index-aligned: index i gives a tab's title, pressed icon and normal
     * icon, and matches case i in switchTab.
     */
    private String[] tabTitles = {"首页", "后视镜", "社区", "我的"};
    private int[] normalIcons = {R.drawable.ic_home_normal, R.drawable.ic_mirror_normal, R.drawable.ic_bbs_normal, R.drawable.ic_mine_normal};
    private int[] pressIcons = {R.drawable.ic_home_press, R.drawable.ic_mirror_press, R.drawable.ic_bbs_press, R.drawable.ic_mine_press};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Keeps the GPS check to once per instance, even if initData runs again.
     */
    private boolean permissionChecked = false;

    @NonNull
    @Override
    protected BasePresenter newPresenter() {
        // initData casts getPresenter() to ActivePresenter, so this must keep returning that type.
        return createPresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // Restores the saved tab index into the static field, using the same key that
        // onSaveInstanceState writes.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("HOME_CURRENT_TAB_POSITION");
        }
        return R.layout.activity_home;
    }

    @NonNull
    protected ActivePresenter createPresenter() {
        return new ActivePresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tabLayout = (CommonTabLayout) findViewById(R.id.home_bottom_tab);
        // Builds one tab entity per title, passing the pressed icon before the normal icon.
        for (int i = 0; i < tabTitles.length; i++) {
            TabEntity e = new TabEntity(tabTitles[i], pressIcons[i], normalIcons[i]);
            tabEntities.add(e);
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(this);
        fragmentManager = getSupportFragmentManager();
        // On recreation, the fragment manager has already re-added the fragments, so they are
        // found by the tags used in the add calls instead of being created again.
        if (savedInstanceState != null) {
            homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("pinan_home");
            mirrorFragment = (DeviceFragment) fragmentManager.findFragmentByTag("pinan_mirror");
            bbsFragment = (PostFragment) fragmentManager.findFragmentByTag("pinan_bbs");
            mineFragment = (MineFragment) fragmentManager.findFragmentByTag("pinan_mine");
        } else {
            // A new instance starts on the first tab; a recreated one keeps the tab read from its state.
            currentTab = 0;
            homeFragment = HomeFragment.Companion.newInstance();
            mirrorFragment = DeviceFragment.newInstance();
            bbsFragment = PostFragment.Factory.newInstance();
            mineFragment = MineFragment.Companion.newInstance();
            // All four fragments go into the same container at once; after this, only switchTab's
            // show and hide calls decide which one is visible.
            fragmentManager.beginTransaction()
                    .add(R.id.home_container_root, homeFragment, "pinan_home")
                    .add(R.id.home_container_root, mirrorFragment, "pinan_mirror")
                    .add(R.id.home_container_root, bbsFragment, "pinan_bbs")
                    .add(R.id.home_container_root, mineFragment, "pinan_mine")
                    .commitAllowingStateLoss();
        }
        tabLayout.setCurrentTab(currentTab);
        switchTab(currentTab);
    }

    @Override
    protected void initData() {
        permissionHelper = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        // The permission result is not handled; the request is only started.
        permissionHelper.request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).subscribe();
        if (!permissionChecked) {
            permissionChecked = true;
            checkPermissions();
        }
        ((ActivePresenter) getPresenter()).loadActive();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d((Object) ("HomeActivity:onNewIntent: onNewIntent: " + currentTab));
        // Re-applies visibility for the stored tab when an existing instance receives a new
        // intent.
        switchTab(currentTab);
    }

    /**
     * Both save overloads write the same key, so the tab is stored whichever one the framework
     * calls.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putInt("HOME_CURRENT_TAB_POSITION", currentTab);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("HOME_CURRENT_TAB_POSITION", currentTab);
    }

    @Override
    public void onTabSelect(int position) {
        currentTab = position;
        switchTab(currentTab);
    }

    /**
     * Reselecting the visible tab does nothing.
     */
    @Override
    public void onTabReselect(int position) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Copies the tab bar's selection into the static field, so saved state and later switchTab
        // calls match the highlighted tab.
        currentTab = tabLayout.getCurrentTab();
    }

    /**
     * Shows the fragment for the position and hides the other three, setting the user-visible
     * hints to match. Hiding a fragment does not change its lifecycle state, so the device
     * fragment also gets onResume when shown and onPause when hidden. For example, position 2
     * shows the forum fragment and pauses the device fragment. Any position outside 0–3 commits an
     * empty transaction, leaving visibility unchanged.
     */
    private void switchTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                transaction.show(homeFragment)
                        .hide(mirrorFragment)
                        .hide(bbsFragment)
                        .hide(mineFragment);
                homeFragment.setUserVisibleHint(true);
                mirrorFragment.setUserVisibleHint(false);
                mirrorFragment.onPause();
                bbsFragment.setUserVisibleHint(false);
                mineFragment.setUserVisibleHint(false);
                break;
            case 1:
                transaction.show(mirrorFragment)
                        .hide(homeFragment)
                        .hide(bbsFragment)
                        .hide(mineFragment);
                mirrorFragment.setUserVisibleHint(true);
                mirrorFragment.onResume();
                homeFragment.setUserVisibleHint(false);
                bbsFragment.setUserVisibleHint(false);
                mineFragment.setUserVisibleHint(false);
                break;
            case 2:
                transaction.show(bbsFragment)
                        .hide(homeFragment)
                        .hide(mirrorFragment)
                        .hide(mineFragment);
                bbsFragment.setUserVisibleHint(true);
                homeFragment.setUserVisibleHint(false);
                mirrorFragment.setUserVisibleHint(false);
                mirrorFragment.onPause();
                mineFragment.setUserVisibleHint(false);
                break;
            case 3:
                transaction.show(mineFragment)
                        .hide(homeFragment)
                        .hide(mirrorFragment)
                        .hide(bbsFragment);
                mineFragment.setUserVisibleHint(true);
                homeFragment.setUserVisibleHint(false);
                mirrorFragment.setUserVisibleHint(false);
                mirrorFragment.onPause();
                bbsFragment.setUserVisibleHint(false);
                break;
            default:
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit the app. Pressing at t=0 shows the toast and records 0;
        // a press at t=1500 exits; a press at t=2500 would instead show the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast(R.string.exit_toast);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            ((PinanApplication) getApplication()).exitApp();
        }
    }

    /**
     * Only GPS is checked here; the settings dialog is shown when GPS is off or when the check
     * itself throws.
     */
    private void checkPermissions() {
        try {
            if (!LocationUtils.isGpsEnabled(this)) {
                LocationUtils.showGpsDialog(this);
            }
        } catch (Exception e) {
            // if the GPS check fails, show the dialog anyway
            LocationUtils.showGpsDialog(this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared index when this instance is destroyed; a recreated instance gets its
        // tab back from saved state instead.
        currentTab = 0;
    }

    @Override
    public void onActiveLoaded(Active active) {
        //id相同代表服务器没有更新活动，仍是以前的，故不重复弹出
        if (PreferenceUtils2.getLong("active_id", -1L) == active.getId()) {
            Logger.i("zsh HomeActivity", "home mActiveBean id = " + active.getId());
            return;
        }

        //不相同代表有新活动，需要重新记录最新id并且弹出
        PreferenceUtils2.putLong("active_id", active.getId());
        ActiveDialog activeDailog = new ActiveDialog(mContext, active);
        activeDailog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
