/*
 * Sends the user to the system Wi-Fi settings and waits for DeviceImeiFetcher to report connection
 * state through onResult and onFinished. initData registers the activity with ActivityRegistry,
 * sets NetworkListener's timeout to 5000, and shows a spinner when Wi-Fi is already up and no
 * result was requested. It then creates the fetcher. State 3 either hands RESULT_OK back to a
 * caller that asked for a result or opens MirrorRemoteConnectActivity. Returning from the settings
 * screen shows the spinner again and asks the fetcher for another check.
 */
package com.zaldalor.livelibrary.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.zaldalor.basemodule.util.LiveConstant;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.util.PlateValidator;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.livelibrary.R;
import com.zaldalor.livelibrary.R2;
import com.zaldalor.livelibrary.manager.ActivityRegistry;
import com.zaldalor.livelibrary.manager.DeviceImeiFetcher;
import com.zaldalor.livelibrary.manager.NetworkListener;

/**
 * 选择镜子连接的界面
 */
@Route(path = "/live/MirrorChooseWifiActivity")
public class MirrorChooseWifiActivity extends BaseMvpActivity implements DeviceImeiFetcher.ConnectionCallback {
    private static final String logTag = MirrorChooseWifiActivity.class.getSimpleName();
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @Autowired(name = "isSetResult")
    boolean setResultRequested;
    private DeviceImeiFetcher wifiHelper;


    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // Copies the isSetResult extra into setResultRequested, which initData and onResult both
        // read.
        ARouter.getInstance().inject(this);
        return R.layout.mirror_wifi_connect_activity;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("绑定设备");
    }

    @Override
    protected void initData() {
        ActivityRegistry.getInstance().addActivity(this);
        NetworkListener.setTimeout(5000);
        // Example: launched from MirrorRemoteConnectActivity with isSetResult true, no spinner
        // appears even on Wi-Fi. Launched without the extra while on Wi-Fi, the spinner stays
        // until state 1 or onFinished.
        if (!setResultRequested && PlateValidator.isWifiConnected(this)) {
            showLoading("加载中...");
        }
        wifiHelper = new DeviceImeiFetcher(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the activity is destroyed before initData has created the fetcher.
        if (wifiHelper != null)
            wifiHelper.release();
    }

    @Override
    public void onFinished() {
        hideLoading();
    }

    @Override
    public void onResult(int state) {
        Logger.d(logTag + "state --->" + state);
        // State 1 only hides the spinner; any value other than 1 or 3 is logged and otherwise
        // ignored.
        if (state == 1) {
            hideLoading();
        } else if (state == 3) {
            Logger.d(logTag + "isSetResult --->" + setResultRequested);
            // The caller's onActivityResult receives RESULT_OK. Without a requested result, this
            // screen is not finished and MirrorRemoteConnectActivity opens above it, receiving the
            // INTENT_TYPE kept in LiveConstant as its remoteType.
            if(setResultRequested) {
                setResult(RESULT_OK);
                finish();
            }else{
                ARouter.getInstance()
                        .build("/live/MirrorRemoteConnectActivity")
                        .withInt("remoteType", LiveConstant.INSTANCE.getINTENT_TYPE())
                        .navigation();
            }
        }
    }

    @OnClick
    public void backOnClick(View view){
        // Both bound views share this handler, so the view id decides the action.
        if(view.getId() == R.id.iv_back) {
            finish();
        }else if(view.getId() == R.id.btn_wifi_choose) {
            openWifiSettings();
        }
    }

    /**
     * 打开wifi列表连接设置
     */
    private void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The settings screen sets no result, so a return from it arrives as RESULT_CANCELED; any
        // other code is ignored. The spinner then stays until the fetcher reports again.
        if (requestCode == 1001 && resultCode == RESULT_CANCELED) {
            // Recheck connectivity state
            showLoading("加载中...");
            if (wifiHelper != null) {
                wifiHelper.scheduleIpCheck();
            }
        }
    }
}
