/*
 * Hosts a front and a back fragment in fl_mirror_content, selected by two tab buttons, and swaps
 * them for a Wi-Fi prompt panel when Wi-Fi is off at start or DeviceImeiFetcher reports state 1.
 * initData starts WifiService and creates the fetcher. State 3, or a RESULT_OK return from
 * MirrorChooseWifiActivity under request 1000, shows the selected tab's fragment.
 * updateViewVisibility toggles between content and prompt, and when the prompt appears it also
 * hides both fragments and drops their references. The resumed flag keeps a state-1 report from
 * raising the prompt while paused, and back presses go to whichever fragment is visible.
 */
package com.zaldalor.livelibrary.mirror;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.zaldalor.basemodule.util.LiveConstant;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.util.PlateValidator;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.livelibrary.R;
import com.zaldalor.livelibrary.R2;
import com.zaldalor.livelibrary.manager.ActivityRegistry;
import com.zaldalor.livelibrary.manager.DeviceImeiFetcher;
import com.zaldalor.livelibrary.manager.WifiService;
import com.zaldalor.livelibrary.mirror.config.MirrorConfig;
import com.zaldalor.livelibrary.mirror.event.SelectModeEvent;
import com.zaldalor.livelibrary.mirror.fragment.MirrorBackFragment;
import com.zaldalor.livelibrary.mirror.fragment.MirrorFrontFragment;

/**
 * 镜子连接后界面
 */

@Route(path = "/live/MirrorRemoteConnectActivity")
public class MirrorRemoteConnectActivity extends BaseMvpActivity implements DeviceImeiFetcher.ConnectionCallback {
    private static final String logTag = MirrorRemoteConnectActivity.class.getSimpleName();
    /**
     * Assigned in initData. hideFragments and showFrontFragment return early while it is still
     * null.
     */
    private FragmentManager fragmentManager;
    /**
     * Tags let the fragment manager return fragments already added, so the show methods reuse one
     * instance per tag instead of adding duplicates.
     */
    private String backFragmentTag = "back_fragment";
    private String frontFragmentTag = "front_fragment";
    @BindView(R2.id.rb_tab_front)
    Button mBtnFront;
    @BindView(R2.id.rb_tab_back)
    Button mBtnBack;
    @BindView(R2.id.fl_mirror_content)
    FrameLayout mFlMirrorContent;
    @BindView(R2.id.rl_mirror_wifi)
    RelativeLayout mRlMirrorWifi;
    @BindView(R2.id.rl_mirror_wifi_hint)
    RelativeLayout mRlMirrorWifiHint;
    /**
     * Shown only when content is visible and INTENT_TYPE equals 3; see updateViewVisibility.
     */
    @BindView(R2.id.cb_choice)
    CheckBox mCbChoice;
    @Autowired(name = "remoteType")
    int remoteType;

    private DeviceImeiFetcher wifiHelper;
    /**
     * Set from tag lookups in the show methods and reset to null by hideFragments. Null means this
     * activity holds no reference, not that the fragment is absent from the manager.
     */
    private MirrorFrontFragment frontFragment;
    private MirrorBackFragment backFragment;


    /**
     * True between onResume and onPause. It starts true, so a state-1 report before the first
     * onResume still raises the prompt.
     */
    private boolean resumed = true;


    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // Fills remoteType from the Intent; initView then copies it into LiveConstant.
        ARouter.getInstance().inject(this);
        return R.layout.activity_mirror_remote_connect;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The front tab starts selected, so the first showSelectedFragment adds the front
        // fragment.
        mBtnFront.setSelected(true);
        // MirrorChooseWifiActivity passes this value back as remoteType when it navigates here, so
        // the type carries through that round trip.
        LiveConstant.INSTANCE.setINTENT_TYPE(remoteType);
    }

    @Override
    protected void initData() {

        Logger.d(logTag);
        ActivityRegistry.getInstance().addActivity(this);
        fragmentManager = getSupportFragmentManager();
        WifiService.start(this);
        // With Wi-Fi already up, a spinner waits for the fetcher's report. Without Wi-Fi, the
        // prompt panel appears at once.
        if (PlateValidator.isWifiConnected(this)) {
            showLoading("加载中...");
        } else {
            updateViewVisibility(View.GONE, View.VISIBLE);
        }
        wifiHelper = new DeviceImeiFetcher(mContext, this);
    }

    @Override
    public void onFinished() {
        Logger.d(" ---> wifiDismissLoadingDialog");
        // Only closes the spinner; the visible panels are left unchanged.
        dismissLoadingDialog();
    }

    @Override
    public void onResult(int state) {
        Logger.d("state --->" + state);
        // State 1 closes the spinner and, if the screen is resumed, shows the prompt and hides the
        // fragments. State 3 shows the selected fragment. Any other value is only logged.
        if (state == 1) {
            dismissLoadingDialog();
            if (resumed) {
                updateViewVisibility(View.GONE, View.VISIBLE);
            }
        } else if (state == 3) {
            showMirrorFragment();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns count. Request 1000 is the MirrorChooseWifiActivity launch in
        // onClick, which finishes with RESULT_OK after its own state 3.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1000) {
            showMirrorFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * contentVisibility applies to both the content frame and the hint panel, and wifiVisibility
     * to the prompt panel. Example: (GONE, VISIBLE) hides content and hint, shows the prompt,
     * hides the checkbox and hides the fragments. (VISIBLE, GONE) shows content and hint, and
     * shows the checkbox only when INTENT_TYPE is 3.
     */
    private void updateViewVisibility(int contentVisibility, int wifiVisibility) {
        mFlMirrorContent.setVisibility(contentVisibility);
        mRlMirrorWifiHint.setVisibility(contentVisibility);
        mRlMirrorWifi.setVisibility(wifiVisibility);

        if (wifiVisibility == View.VISIBLE) {
            mCbChoice.setVisibility(View.GONE);
            // This also clears both fragment references, so the next show goes back to the manager
            // by tag.
            hideFragments();
        } else if (LiveConstant.INSTANCE.getINTENT_TYPE() == 3) {
            mCbChoice.setVisibility(View.VISIBLE);
        } else {
            mCbChoice.setVisibility(View.GONE);
        }

    }

    private void showMirrorFragment() {
        // A failure while showing the fragment is logged and swallowed, and the content panel is
        // still made visible.
        try {
            showSelectedFragment();
        } catch (Exception e) {
            Logger.d("e --->" + e.toString());
        }
        updateViewVisibility(View.VISIBLE, View.GONE);
    }

    @OnClick
    public void onClick(View view){
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.btn_connect_mirror) {
            // Opens the Wi-Fi chooser in result mode. Its RESULT_OK under request 1000 reaches
            // onActivityResult and shows the fragment.
            ARouter.getInstance()
                    .build("/live/MirrorChooseWifiActivity")
                    .withBoolean("isSetResult", true)
                    .navigation(this, 1000);
        } else if (i == R.id.rb_tab_front) {
            // Tapping the tab that is already selected does nothing.
            if (mBtnFront.isSelected())
                return;
            // If the front fragment is showing, its edit mode is switched off before the tab
            // change.
            if (frontFragment != null && !frontFragment.isHidden())
                frontFragment.setEditMode(false);
            mBtnFront.setSelected(true);
            mBtnBack.setSelected(false);
            // The tab selection still changes when baseUrl is null or empty, but no fragment is
            // shown and no event is posted.
            if(TextUtils.isEmpty(MirrorConfig.baseUrl))
                return;
            // The fragment switch and SelectModeEvent happen only on connected Wi-Fi. The front
            // tab posts 1 and the back tab posts 2.
            if (isWifiConnected()) {
                showFrontFragment(fragmentManager);
                EventBusUtils.postEvent(new SelectModeEvent(1));
            }
        } else if (i == R.id.rb_tab_back) {
            if (mBtnBack.isSelected())
                return;
            // If the back fragment is showing, its edit mode is switched off before the tab
            // change.
            if (backFragment != null && !backFragment.isHidden())
                backFragment.setEditMode(false);
            mBtnFront.setSelected(false);
            mBtnBack.setSelected(true);
            if(TextUtils.isEmpty(MirrorConfig.baseUrl))
                return;
            if (isWifiConnected()) {
                showBackFragment(fragmentManager);
                EventBusUtils.postEvent(new SelectModeEvent(2));
            }
        }
    }

    /**
     * True only when the active network has type Wi-Fi and state CONNECTED. A missing
     * ConnectivityManager or no active network gives false.
     */
    boolean isWifiConnected() {
        ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI && activeNetwork.getState() == NetworkInfo.State.CONNECTED;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the activity is destroyed before initData has run.
        if (wifiHelper != null)
            wifiHelper.release();
    }

    /**
     * 选择前后视切换Fragment
     */
    private void showSelectedFragment(){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Does nothing once the views have been unbound.
        if(mBtnFront == null)
            return;
        // Finds the selected tab's fragment by tag and adds a new one only when none exists, then
        // shows it; the other fragment's state is not touched. Example: after hideFragments
        // cleared both references, the front fragment is found by tag and shown again.
        if(mBtnFront.isSelected()){
            frontFragment = (MirrorFrontFragment) fragmentManager.findFragmentByTag(frontFragmentTag);
            if(frontFragment == null){
                frontFragment = new MirrorFrontFragment();
                transaction.add(R.id.fl_mirror_content, frontFragment,frontFragmentTag);
            }
        }else {
            backFragment = (MirrorBackFragment) fragmentManager.findFragmentByTag(backFragmentTag);
            if(backFragment == null){
                backFragment = new MirrorBackFragment();
                transaction.add(R.id.fl_mirror_content, backFragment,backFragmentTag);
            }
        }
        if(mBtnFront.isSelected())
            transaction.show(frontFragment);
        else
            transaction.show(backFragment);
        // commitAllowingStateLoss lets this run from callbacks that may arrive after
        // onSaveInstanceState, at the cost of losing the change if state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示后视界面
     */
    private void showBackFragment(FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();

        // An existing back fragment is reused and shown. A new one is added, which makes it
        // visible without a separate show.
        backFragment = (MirrorBackFragment) manager.findFragmentByTag(backFragmentTag);
        if (backFragment == null) {
            backFragment = new MirrorBackFragment();
            transaction.add(R.id.fl_mirror_content, backFragment, backFragmentTag);
        } else {
            transaction.show(backFragment);
        }

        // The cached front fragment gets onPause and is hidden in the same transaction, so only
        // one fragment shows.
        if (frontFragment != null) {
            frontFragment.onPause();
            transaction.hide(frontFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示前视界面
     */
    private void showFrontFragment(FragmentManager manager) {
        if (manager == null){
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();

        // Same reuse-or-add rule as showBackFragment, with the roles swapped.
        frontFragment = (MirrorFrontFragment) manager.findFragmentByTag(frontFragmentTag);
        if (frontFragment == null) {
            frontFragment = new MirrorFrontFragment();
            transaction.add(R.id.fl_mirror_content, frontFragment, frontFragmentTag);
        } else {
            transaction.show(frontFragment);
        }

        if (backFragment != null) {
            backFragment.onPause();
            transaction.hide(backFragment);
        }
        transaction.commitAllowingStateLoss();
    }


    /**
     * Hides both cached fragments and forgets them. The fragments stay in the manager under their
     * tags, so later lookups find them.
     */
    private void hideFragments() {
        if (fragmentManager == null)
            return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (backFragment != null) {
            backFragment.onPause();
            transaction.hide(backFragment);
            backFragment = null;
        }

        if (frontFragment != null) {
            frontFragment.onPause();
            transaction.hide(frontFragment);
            frontFragment = null;
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The front fragment is checked first. The activity finishes only when neither fragment is
        // cached and visible.
        if (frontFragment != null && !frontFragment.isHidden()) {
            frontFragment.handleBack();
            Logger.d((Object) "mMirrorFrontFragment 执行返回键");
        } else if (backFragment != null && !backFragment.isHidden()) {
            backFragment.handleBack();
            Logger.d((Object) "mMirrorBackFragment 执行返回键");
        } else {
            finish();
        }
    }

    @OnClick
    public void onClickView(View view){
        // Bound to the hint's close icon. The hint stays hidden until updateViewVisibility shows
        // content again.
        mRlMirrorWifiHint.setVisibility(View.GONE);
    }

    @Override
    protected BasePresenter2 newPresenter() {
        // No presenter is used by this screen.
        return null;
    }
}
