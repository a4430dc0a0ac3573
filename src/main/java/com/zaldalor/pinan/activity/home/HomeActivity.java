/*
 * Hosts the main screen: three text-view tabs at the bottom switch between a car status fragment,
 * a footmark fragment and a mine fragment inside the R.id.view container. switchTab repaints the
 * tab icons and colours, records the chosen index in currentPostion and hands off to carStatus,
 * trace or mine. Those methods hide the other two fragments and either show the chosen one or add
 * it once by tag. onResume runs a version check and then flushes whichever fragment currentPostion
 * names. A new intent with a "code" extra starts a bind request whose success refreshes the mine
 * fragment, and two back presses within two seconds exit the app.
 */
package com.zaldalor.pinan.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.pinan.activity.ButterKnife;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.activity.fragment.MineFragment;
import com.zaldalor.pinan.net.BaseResponse;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.utils.MyApplication;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.version.CheckVersion;
import com.umeng.analytics.MobclickAgent;

/**
 * 主界面
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "HomeActivity";
    /**
     * Fragment tags. Each tab method looks fragments up by these, so a tab's fragment is created
     * once and afterwards only hidden and shown, keeping its state.
     */
    private static final String CAR_STATUS = "car_status";
    private static final String CAR_TRACE = "car_trace";
    private static final String CAR_MINE = "car_mine";

    /**
     * Tab indices accepted by switchTab; currentPostion stores the same values as plain 0, 1 and
     * 2, which refreshFragments matches.
     */
    private static final int TAB_CAR_STATUS = 0;
    private static final int TAB_TRACE = 1;
    private static final int TAB_MINE = 2;

    private TextView mIvTabCarStatus;
    private TextView mIvTabCar;
    private TextView mIvTabMine;
    private LinearLayout mRoot;
    private FragmentManager mFragmentManager;
    /**
     * Transaction field used only by carStatus; trace and mine each use a local variable of the
     * same name.
     */
    private FragmentTransaction ft;

    /**
     * Index of the selected tab, written only in switchTab and read on every resume through
     * refreshFragments to choose the fragment to flush.
     */
    private int currentPostion = 0;// 当前位置
    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and shows the toast
     * instead of exiting.
     */
    private long mLastBackPressedTime = 0;// 上一次按返回键的时刻
    private CheckVersion checkVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // initView must run before initData, because switchTab recolours the tab views that
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {
        mRoot = (LinearLayout) super.findViewById(R.id.root);
        mIvTabCarStatus = (TextView) findViewById(R.id.iv_tab_car_status);
        mIvTabCarStatus.setOnClickListener(this);
        mIvTabCar = (TextView) findViewById(R.id.iv_tab_car);
        mIvTabCar.setOnClickListener(this);
        mIvTabMine = (TextView) findViewById(R.id.iv_tab_mine);
        mIvTabMine.setOnClickListener(this);

    }

    private void initData() {
        // Must be set before switchTab, since every tab method uses it for its lookups and its
        // transaction.
        mFragmentManager = getSupportFragmentManager();

        // 默认显示车况fragmetn
        switchTab(TAB_CAR_STATUS);
    }

    /**
     * Hides the footmark and mine fragments when they exist, calling their onPause directly
     * because hiding a fragment does not change its lifecycle. It then shows and flushes an
     * existing status fragment or adds a new one, all in one committed transaction.
     */
    private void carStatus() {
        ft = mFragmentManager.beginTransaction();
        FootmarkFragment tf = (FootmarkFragment) mFragmentManager
                .findFragmentByTag(CAR_TRACE);
        if (tf != null) {
            tf.onPause();
            ft.hide(tf);
        }

        MineFragment mf = (MineFragment) mFragmentManager
                .findFragmentByTag(CAR_MINE);
        if (mf != null) {
            mf.onPause();
            ft.hide(mf);
        }

        CarStatusFragment1 hmf = (CarStatusFragment1) mFragmentManager
                .findFragmentByTag(CAR_STATUS);
        // Only a reused fragment is flushed; a newly added one gets no flush call here.
        if (hmf != null) {
            ft.show(hmf);
            hmf.flush();
        } else {
            CarStatusFragment1 csf = new CarStatusFragment1();
            ft.add(R.id.view, csf, CAR_STATUS);
        }
        ft.commit();
    }

    /**
     * Same pattern as carStatus for the footmark tab: the status and mine fragments are hidden and
     * paused, and the footmark fragment is shown and flushed or added under CAR_TRACE.
     */
    private void trace() {

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        CarStatusFragment1 hmf = (CarStatusFragment1) mFragmentManager
                .findFragmentByTag(CAR_STATUS);
        if (hmf != null) {
            ft.hide(hmf);
            hmf.onPause();
        }
        MineFragment mf = (MineFragment) mFragmentManager
                .findFragmentByTag(CAR_MINE);
        if (mf != null) {
            ft.hide(mf);
            mf.onPause();
        }
        FootmarkFragment tf = (FootmarkFragment) mFragmentManager
                .findFragmentByTag(CAR_TRACE);
        if (tf != null) {
            ft.show(tf);
            tf.flush();
        } else {
            FootmarkFragment tfs = new FootmarkFragment();
            ft.add(R.id.view, tfs, CAR_TRACE);
        }
        ft.commit();
    }

    /**
     * Mine-tab counterpart of carStatus: hides and pauses the other two fragments, then shows and
     * flushes the mine fragment or adds it under CAR_MINE.
     */
    private void mine() {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        CarStatusFragment1 hmf = (CarStatusFragment1) mFragmentManager
                .findFragmentByTag(CAR_STATUS);
        if (hmf != null) {
            ft.hide(hmf);
            hmf.onPause();
        }
        FootmarkFragment tf = (FootmarkFragment) mFragmentManager
                .findFragmentByTag(CAR_TRACE);
        if (tf != null) {
            ft.hide(tf);
            tf.onPause();
        }
        MineFragment mf = (MineFragment) mFragmentManager
                .findFragmentByTag(CAR_MINE);
        if (mf != null) {
            ft.show(mf);
            mf.flush();
        } else {
            MineFragment mfs = new MineFragment();
            ft.add(R.id.view, mfs, CAR_MINE);
        }
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The version check runs only while Utils.isMyServiceRunning reports false. The first such
        // resume creates CheckVersion and passes true; later ones reuse it and pass false, so only
        // one call per activity instance gets true.
        if (!Utils.isMyServiceRunning(this)) {
            if (checkVersion != null) {
                checkVersion.checkVersion(this, false);
            } else {
                checkVersion = new CheckVersion();
                checkVersion.checkVersion(this, true);
            }
        }
        // onResume also runs right after onCreate, so the current tab is flushed on the first
        // start and on every return to this screen.
        refreshFragments();
    }

    @Override
    public void onClick(View view) {
        // Each tab click logs an analytics event, then switches tabs.
        switch (view.getId()) {
            case R.id.iv_tab_car_status:// 车况
                MobclickAgent.onEvent(HomeActivity.this, "click_event_tab_career");
                switchTab(TAB_CAR_STATUS);
                break;
            case R.id.iv_tab_car:// 轨迹
                MobclickAgent.onEvent(HomeActivity.this, "click_event_tab_car");
                switchTab(TAB_TRACE);
                break;
            case R.id.iv_tab_mine:// 我的
                MobclickAgent.onEvent(HomeActivity.this, "click_event_tab_mine");
                switchTab(TAB_MINE);
                break;
            default:
                break;
        }
    }

    /**
     * 连续按两次返回键，就退出应用程序
     */
    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms toasts and stores 10000. A press at 11500 ms falls within
        // 2000 ms and exits through MyApplication.exits, while one at 12500 ms toasts again and
        // restarts the window.
        if (System.currentTimeMillis() - mLastBackPressedTime > 2000) {
            toast(R.string.exit_toast);
            mLastBackPressedTime = System.currentTimeMillis();
        } else {
            ((MyApplication) getApplication()).exits();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 切换选项卡
     *
     * @param position
     */
    private void switchTab(int position) {
        // Every tab is first reset to the normal colour and icon, so only the tab highlighted
        // below stays selected, whichever tab was active before.
        mIvTabCarStatus.setTextColor(ContextCompat.getColor(this, R.color.home_text));
        mIvTabCar.setTextColor(ContextCompat.getColor(this, R.color.home_text));
        mIvTabMine.setTextColor(ContextCompat.getColor(this, R.color.home_text));

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.home_normal);
        // setCompoundDrawables draws with the drawable's own bounds, so each icon is given bounds
        // from its minimum size; without them it would draw at zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        mIvTabCarStatus.setCompoundDrawables(null, drawable, null, null);
        drawable = ContextCompat.getDrawable(this, R.drawable.car_status_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        mIvTabCar.setCompoundDrawables(null, drawable, null, null);
        drawable = ContextCompat.getDrawable(this, R.drawable.mine_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        mIvTabMine.setCompoundDrawables(null, drawable, null, null);

        // An index outside the three tabs leaves every icon normal and changes neither
        // currentPostion nor the shown fragment.
        switch (position) {
            case TAB_CAR_STATUS:
                currentPostion = 0;
                drawable = ContextCompat.getDrawable(this, R.drawable.home_press);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                mIvTabCarStatus.setCompoundDrawables(null, drawable, null, null);
                mIvTabCarStatus.setTextColor(ContextCompat.getColor(this, R.color.bg_blue));
                carStatus();
                break;
            case TAB_TRACE:
                currentPostion = 1;
                drawable = ContextCompat.getDrawable(this, R.drawable.car_status_press);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                mIvTabCar.setCompoundDrawables(null, drawable, null, null);
                mIvTabCar.setTextColor(ContextCompat.getColor(this, R.color.bg_blue));
                trace();
                break;
            case TAB_MINE:
                currentPostion = 2;
                drawable = ContextCompat.getDrawable(this, R.drawable.mine_press);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                mIvTabMine.setCompoundDrawables(null, drawable, null, null);

                mIvTabMine.setTextColor(ContextCompat.getColor(this, R.color.bg_blue));
                mine();
                break;
            default:
                break;
        }
    }

    /**
     * Flushes only the current tab's fragment; a lookup that finds nothing is skipped.
     */
    private void refreshFragments() {

        // 刷新fragment
        mFragmentManager.beginTransaction();
        switch (currentPostion) {
            case 0:
                CarStatusFragment1 hmf = (CarStatusFragment1) mFragmentManager
                        .findFragmentByTag(CAR_STATUS);
                if (hmf != null) {
                    hmf.flush();
                }
                break;
            case 1:
                FootmarkFragment tf = (FootmarkFragment) mFragmentManager
                        .findFragmentByTag(CAR_TRACE);
                if (tf != null) {
                    tf.flush();
                }
                break;
            case 2:
                MineFragment mf = (MineFragment) mFragmentManager
                        .findFragmentByTag(CAR_MINE);
                if (mf != null) {
                    mf.flush();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A non-empty "code" extra starts the bind request; a null or empty one only closes the
        // progress dialog.
        String code = intent.getStringExtra("code");
        if (!TextUtils.isEmpty(code)) {
            getWXUserInfo(code);
        } else {
            // 取消微信授权，关闭转圈
            dismissCustomDialog();
        }
    }

    private void getWXUserInfo(String code) {
        // The progress dialog opens here. On retCode 0 the mine fragment is refreshed if it has
        // been added; any other code closes the dialog and toasts the response's retInfo.
        showCustomDialog(R.string.wx_user_info_loading);
        HttpRequestController.homeBindWX(this, code, new HttpResponseListener<BaseResponse>() {
            @Override
            public void onResult(BaseResponse response) {
                if (response.getRetCode() == 0) {
                    MineFragment mf = (MineFragment) mFragmentManager
                            .findFragmentByTag(CAR_MINE);
                    if (mf != null) {
                        mf.refresh();
                    }
                } else {
                    dismissCustomDialog();
                    Utils.toast(getBaseContext(), response.getRetInfo());
                }
            }
        });
    }

    class ABC {
        public double a;

    }
}
