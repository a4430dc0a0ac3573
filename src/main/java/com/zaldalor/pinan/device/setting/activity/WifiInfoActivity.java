/*
 * Shows and toggles the device's Wi-Fi hotspot and opens the hotspot-name screen. Each onResume
 * reloads the car and asks the presenter for the current Wi-Fi state; the presenter replies
 * through the DeviceWifiContract callbacks. When the device reports it is waking up or starting, a
 * message delayed 3 seconds on timeoutHandler triggers handleMessage. handleMessage repeats the
 * query until onWifiInfoLoaded or onRequestFailed clears pending messages. The preference
 * device_wifi_switch caches the last state the device reported, and the switch falls back to it on
 * failure.
 */
package com.zaldalor.pinan.device.setting.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.utils.PrefUtils;
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.device.setting.bean.DeviceWifiInfoBean;
import com.zaldalor.pinan.device.setting.contract.DeviceWifiContract;
import com.zaldalor.pinan.device.setting.presenter.DeviceWifiPresenter;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.CallbackHandler;

public class WifiInfoActivity extends BaseMvpActivity implements Handler.Callback, DeviceWifiContract.IView {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.switch_hotspot)
    Switch mSwitchHotspot;
    @BindView(R.id.tv_wifi_info)
    TextView mTvWifiInfo;
    @BindView(R.id.msl_state_root)
    MultiStateLinearLayout mStateLayout;

    private Car car;
    /**
     * Created in initData with this activity as its callback, so each delayed message lands in
     * handleMessage. Only what = 0 is ever sent.
     */
    private CallbackHandler timeoutHandler;

    @Override
    protected BasePresenter newPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_wifi_info;
    }

    protected DeviceWifiPresenter buildPresenter() {
        return new DeviceWifiPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("后视镜热点设置");

        // 1 means the hotspot was on when last reported; any other value shows it off until the
        // device answers.
        int sw = PrefUtils.getInt("device_wifi_switch", 0);
        mSwitchHotspot.setChecked(sw == 1);
    }

    @Override
    protected void initData() {
        timeoutHandler = new CallbackHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetched on every resume rather than once, so the request uses whatever car ApiCarDb
        // returns at that moment.
        car = ApiCarDb.getCar(mContext);

        ((DeviceWifiPresenter) getP()).getWifiInfo(mContext, car.getDeviceCode(), true);
    }

    @OnClick({R.id.iv_back, R.id.tv_wifi_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_wifi_info:
                // Opens the screen registered under this ARouter path.
                ARouter.getInstance().build("/main/WifiSettingActivity").navigation();
                break;
        }
    }

    @OnClick(R.id.switch_hotspot)
    public void setHotspotSwitch() {
        // The click has already toggled the switch, so isChecked is the requested state. It is
        // sent as 1 or 0, with name and password left null.
        boolean open = mSwitchHotspot.isChecked();
        ((DeviceWifiPresenter) getP()).setWifiInfo(mContext, car.getDeviceCode(), open ? 1 : 0, null, null);
    }

    @Override
    public void showErrorTip(String msg) {
        // The error view's retry action repeats the same query; msg is not shown by this method.
        mStateLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DeviceWifiPresenter) getP()).getWifiInfo(mContext, car.getDeviceCode(), true);
            }
        });
    }

    @Override
    public void onWifiInfoLoaded(DeviceWifiInfoBean data) {
        // Switches back from the error view that onDeviceWakingUp may have shown.
        if (!mStateLayout.isShowingContent()) {
            mStateLayout.showContent();
        }

        // Cancels any pending retry, since the device has now answered.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeMessages(0);
        int sw = data.getState();
        PrefUtils.putInt("device_wifi_switch", sw);
        mSwitchHotspot.setChecked(sw == 1);
    }

    @Override
    public void onDeviceWakingUp() {
        showErrorTip("唤醒中...");
        // Schedules an automatic re-query in 3000 ms. A second call before then adds another
        // message without removing the first.
        timeoutHandler.sendEmptyMessageDelayed(0, 3 * 1000);
    }

    @Override
    public void onRequestFailed() {
        // Stops retrying and rolls the switch back to the cached state, undoing a tap the device
        // did not confirm.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeMessages(0);
        int sw = PrefUtils.getInt("device_wifi_switch", 0);
        mSwitchHotspot.setChecked(sw == 1);
    }

    @Override
    public void onDeviceReady() {
        // Cancels the wake-up retry and, instead of repeating the query, sends setWifiInfo with no
        // state and with empty name and password.
        timeoutHandler.removeCallbacksAndMessages(null);
        ((DeviceWifiPresenter) getP()).setWifiInfo(mContext, car.getDeviceCode(), null, "", "");
    }

    @Override
    public void onDeviceOffline() {
        showToast("设备处于离线状态");
    }

    @Override
    public void onDeviceStarting() {
        showToast("设备启动中...");

        // Unlike onDeviceWakingUp, this clears any earlier message first, so only one retry is
        // queued.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendEmptyMessageDelayed(0, 3 * 1000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        ((DeviceWifiPresenter) getP()).getWifiInfo(mContext, car.getDeviceCode(), true);
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops retries while the screen is hidden; onResume starts a fresh query.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers destruction before initData created the handler.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }
}
