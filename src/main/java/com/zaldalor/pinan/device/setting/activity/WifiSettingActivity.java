/*
 * Lets the user read and change the device hotspot's name and password. initData shows a loading
 * state, asks the presenter for the current Wi-Fi info and then creates timeoutHandler; the reply
 * fills both text fields through onWifiInfoLoaded. Tapping the option text validates the inputs,
 * stores them in wifiName and wifiPassword, sets submitting and sends them. If the device must
 * first wake up or start, a message delayed 3 seconds re-queries it. onDeviceReady then resends
 * the stored values while submitting is set, and the next loaded info reports success and clears
 * the flag.
 */
package com.zaldalor.pinan.device.setting.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.device.setting.bean.DeviceWifiInfoBean;
import com.zaldalor.pinan.device.setting.contract.DeviceWifiContract;
import com.zaldalor.pinan.device.setting.presenter.DeviceWifiPresenter;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.CallbackHandler;

public class WifiSettingActivity extends BaseMvpActivity implements Handler.Callback, DeviceWifiContract.IView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_option)
    TextView mTvOption;
    @BindView(R.id.msl_state_root)
    MultiStateLinearLayout mStateLayout;
    @BindView(R.id.et_wifi_name)
    EditText mEtWifiName;
    @BindView(R.id.et_wifi_pwd)
    EditText mEtWifiPwd;

    private Car car;
    private CallbackHandler timeoutHandler;
    /**
     * Kept so onDeviceReady can resend the values that passed validation, even if the user edits
     * the fields afterwards.
     */
    private String wifiName;
    private String wifiPassword;
    /**
     * True from a valid submit until the next onWifiInfoLoaded. It decides whether that load
     * reports success and whether onDeviceReady resends the user's values or empty strings.
     */
    private boolean submitting;

    @Override
    protected BasePresenter newPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_wifi_setting;
    }

    protected DeviceWifiPresenter buildPresenter() {
        return new DeviceWifiPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("后视镜热点名称");
        mTvOption.setVisibility(View.VISIBLE);
        mTvOption.setText("完成");
    }

    @Override
    protected void initData() {
        car = ApiCarDb.getCar(mContext);
        // The loading view stays until onWifiInfoLoaded switches to content or showErrorTip
        // switches to the error view.
        mStateLayout.showLoading();

        ((DeviceWifiPresenter) getP()).getWifiInfo(mContext, car.getDeviceCode(), true);

        timeoutHandler = new CallbackHandler(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_option})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_option:
                // The checks run in order and stop at the first failure, each with its own toast,
                // and nothing is sent. For example, name "car" with password "abc12" fails the
                // length check (5 < 8). Both values are trimmed, so surrounding spaces do not
                // count toward the 8 characters.
                wifiName = mEtWifiName.getText().toString().trim();
                if (TextUtils.isEmpty(wifiName)) {
                    showToast("请填写热点名称");
                    break;
                }

                wifiPassword = mEtWifiPwd.getText().toString().trim();
                if (TextUtils.isEmpty(wifiPassword)) {
                    showToast("请填写热点密码");
                    break;
                }
                if (wifiPassword.length() < 8) {
                    showToast("热点密码长度不能小于8位");
                    break;
                }

                // Set before sending, so a wake-up path that ends in onDeviceReady still knows to
                // resend these values.
                submitting = true;
                ((DeviceWifiPresenter) getP()).setWifiInfo(mContext, car.getDeviceCode(), null, wifiName, wifiPassword);
                break;
        }
    }

    @Override
    public void onWifiInfoLoaded(DeviceWifiInfoBean data) {
        if (!mStateLayout.isShowingContent()) {
            mStateLayout.showContent();
        }

        // Cancels the pending re-query now that the device has answered.
        timeoutHandler.removeCallbacksAndMessages(null);

        // Only a load that follows a submit counts as confirmation; the load when the screen opens
        // shows no toast.
        if (submitting) {
            showToast("设置成功");
        }
        submitting = false;

        String name = data.getName();
        String password = data.getPassword();

        // Replaces whatever is in the fields with what the device reports, so after a submit they
        // show the stored values.
        mEtWifiName.setText(name);
        mEtWifiPwd.setText(password);
    }

    @Override
    public void onDeviceWakingUp() {
        showToast("唤醒中...");
        // Schedules a re-query in 3000 ms, whose reply lands in one of these callbacks again.
        timeoutHandler.sendEmptyMessageDelayed(0, 3 * 1000);
    }

    @Override
    public void onRequestFailed() {
        // Only stops retries. submitting stays set, so a later onDeviceReady would still resend
        // the stored values.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void showErrorTip(String msg) {
        mStateLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DeviceWifiPresenter) getP()).getWifiInfo(mContext, car.getDeviceCode(), true);
            }
        });
    }

    @Override
    public void onDeviceReady() {
        timeoutHandler.removeCallbacksAndMessages(null);

        // After a submit, resends the user's pending values; otherwise sends empty name and
        // password with no state.
        if (submitting) {
            ((DeviceWifiPresenter) getP()).setWifiInfo(mContext, car.getDeviceCode(), null, wifiName, wifiPassword);
        } else {
            ((DeviceWifiPresenter) getP()).setWifiInfo(mContext, car.getDeviceCode(), null, "", "");
        }
    }

    @Override
    public void onDeviceOffline() {
        showToast("设备处于离线状态");
    }

    @Override
    public void onDeviceStarting() {
        showToast("设备启动中...");

        // Clears any earlier message first, so only one retry is queued.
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

        // Stops retries while hidden. Nothing in this class re-queries on resume, so a retry
        // cancelled here is not restarted.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // timeoutHandler is only created in initData, hence the null check.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }
}
