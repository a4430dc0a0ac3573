/*
 * Hosts two tabs in one container, a live remote-camera view and a remote file list, and switches
 * between them by hiding and showing tagged fragments instead of replacing them. Each tab handler
 * begins a transaction and hands it to a show method. That method looks the target fragment up by
 * tag, adds or shows it, pauses and hides the other fragment, and commits. The stored fragment
 * references are shared with back-press and activity-result handling, which route to whichever
 * fragment is visible. Switching to the file list is refused while the live fragment is recording
 * or while the device connection check fails.
 */
package com.zaldalor.pinan.activitys.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.mirror.websocket.util.RemoteCameraConnectManager;
import com.umeng.analytics.MobclickAgent;

public class MirrorRealTimeActivity extends BaseMvpActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rb_tab_real_time)
    Button mRbTabRealTime;
    @BindView(R.id.rb_tab_storage_card)
    Button mRbTabStorageCard;
    @BindView(R.id.cb_choice)
    CheckBox mCbChoice;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    private MirrorRealTimeActivity activity = this;
    private MirrorRealTimeFragment realTimeFragment;
    private MirrorRemoteFileFragment remoteFileFragment;
    private FragmentManager fragmentManager;
    /**
     * Tags let fragments that survive activity recreation be found again, instead of adding
     * duplicates into fl_content.
     */
    private String realTimeTag = "real_time_fragment";
    private String remoteFileTag = "remote_file_fragment";

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_mirror_real_time;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        // Returns no presenter; the tab logic stays in this activity and its fragments.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // fragmentManager must be set before initFragments and before any tab click, since every
        // show method uses it.
        fragmentManager = getSupportFragmentManager();
        initFragments();
        // The live tab starts selected to match the fragment that initFragments adds.
        mRbTabRealTime.setSelected(true);

        mRbTabRealTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching back to the live view has no recording or connection check, unlike the
                // file-list tab.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                mRbTabStorageCard.setSelected(false);
                mRbTabRealTime.setSelected(true);
                showRealTimeFragment(transaction);
            }
        });

        mRbTabStorageCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The transaction is begun here but committed only inside showRemoteFileFragment,
                // so an early return leaves it uncommitted and nothing changes.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (realTimeFragment != null) {
                    if (realTimeFragment.isRecording()) {
                        showToast("正在录制视频,如要切换请停止录制");
                        return;
                    }
                }
                if(!RemoteCameraConnectManager.supportWebsocket()){
                    showToast("请先连接设备WiFi");
                    return;
                }
                // Selection states flip only after both checks pass, so a refused click leaves the
                // live tab highlighted.
                showRemoteFileFragment(transaction);
                mRbTabStorageCard.setSelected(true);
                mRbTabRealTime.setSelected(false);
            }
        });

    }

    @Override
    protected void initData() {
    }

    /**
     * On first launch this adds the live fragment; after recreation the tagged instance is reused.
     */
    private void initFragments() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        realTimeFragment = (MirrorRealTimeFragment) fragmentManager.findFragmentByTag(realTimeTag);
        if (realTimeFragment == null) {
            realTimeFragment = new MirrorRealTimeFragment();
            transaction.add(R.id.fl_content, realTimeFragment, realTimeTag);
        }
        // A restored file-list fragment is picked up too so it can be hidden and receive back presses.
        remoteFileFragment = (MirrorRemoteFileFragment) fragmentManager.findFragmentByTag(remoteFileTag);
        transaction.commit();
    }

    //显示实时画面的Fragment
    private void showRealTimeFragment(FragmentTransaction transaction) {
        // The selection checkbox belongs to the file list, so it is cleared and hidden when
        // leaving that tab.
        mCbChoice.setChecked(false);
        mCbChoice.setVisibility(View.GONE);
        realTimeFragment = (MirrorRealTimeFragment) fragmentManager.findFragmentByTag(realTimeTag);
        if (realTimeFragment == null) {
            realTimeFragment = new MirrorRealTimeFragment();
            transaction.add(R.id.fl_content, realTimeFragment, realTimeTag);
        } else {
            transaction.show(realTimeFragment);
        }
        if (remoteFileFragment != null) {
            // hide() does not run the fragment lifecycle, so onPause is called directly to pause
            // the hidden fragment's work.
            remoteFileFragment.onPause();
            transaction.hide(remoteFileFragment);
        }
        transaction.commit();
    }

    //显示SDcard视频的Fragment
    private void showRemoteFileFragment(FragmentTransaction transaction) {
        mCbChoice.setVisibility(View.VISIBLE);
        remoteFileFragment = (MirrorRemoteFileFragment) fragmentManager.findFragmentByTag(remoteFileTag);
        if (remoteFileFragment == null) {
            remoteFileFragment = new MirrorRemoteFileFragment();
            transaction.add(R.id.fl_content, remoteFileFragment, remoteFileTag);
        } else {
            transaction.show(remoteFileFragment);
        }
        if (realTimeFragment != null) {
            // For the live fragment this pauses the camera preview through its own onPause.
            realTimeFragment.onPause();
            transaction.hide(realTimeFragment);
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The live fragment is checked first; back goes to whichever fragment is visible, and the
        // activity finishes itself only when neither is.
        if (realTimeFragment != null && !realTimeFragment.isHidden()) {
            realTimeFragment.handleBackPress();
            Log.d("MirrorRealTimeActivity", "mRealTimeFragment 执行返回键");
        } else if (remoteFileFragment != null && !remoteFileFragment.isHidden()) {
            remoteFileFragment.handleBack();
            Log.d("MirrorRealTimeActivity", "mRemoteFileFragment 执行返回键");
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the file-list fragment receives results forwarded from here.
        if (remoteFileFragment != null) {
            remoteFileFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
        // Uses the same show methods as the tab buttons but skips the recording and connection
        // checks and leaves the button selection unchanged.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (id) {
            case R.id.rb_tab_real_time:
                showRealTimeFragment(transaction);
                break;

            case R.id.rb_tab_storage_card:
                showRemoteFileFragment(transaction);
                MobclickAgent.onEvent(activity, "2_7_5");
                break;
        }
    }
}
