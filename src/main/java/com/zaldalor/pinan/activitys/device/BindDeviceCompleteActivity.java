/*
 * Shows the outcome after a device is bound. It asks the server whether the device still needs
 * activating and shows either the success panel or the not-activated panel, each with the car's
 * plate when one was passed in. initData shows a loading dialog and starts loadDeviceStatus, whose
 * observer picks the panel and dismisses the dialog on completion. A sticky BusEvent code, picked
 * up once onPostCreate registers, decides where back and complete navigate. Every destroy posts
 * BusEvent(1) through EventBusUtils.
 */
package com.zaldalor.pinan.activitys.device;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.commonlibrary.event.BusEvent;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.manager.AppManager;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.device.bean.DeviceStatusBean;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindDeviceCompleteActivity extends BaseMvpActivity{
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.ll_bind_success) LinearLayout mLlBindSuccess;
    @BindView(R.id.ll_device_nonactivated) LinearLayout mLlDeviceNonactivated;
    @BindView(R.id.tv_bind_success_license_plate) TextView mTvBindSuccessLicensePlate;
    @BindView(R.id.tv_nonactive_license_plate) TextView mTvNonactiveLicensePlate;
    @BindView(R.id.tv_complete) TextView mTvComplete;
    @BindView(R.id.ll_dismiss_network) LinearLayout mLlDismissNetwork;
    @BindView(R.id.iv_authentication) ImageView mIvAuthentication;
    /**
     * Kept from the last status response. showBindSuccess reads it to decide whether the
     * authentication icon is shown.
     */
    private DeviceStatusBean.DriverLicenseBean driverLicense;

    /**
     * Defaults to 109 until a sticky BusEvent overrides it. 109, 110 and other codes each change
     * what back and complete do.
     */
    private int eventCode =109;

    private int activated = 0;// 是否激活
    private String licensePlate = "";// 车牌号

    @Override
    protected int getLayoutView(Bundle bundle) {
        return R.layout.activity_bind_activate_device;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText(getResources().getString(R.string.banding_hint));
    }

    // the built BaseMvpActivity has no useEventBus(): the screen registers for its sticky events itself
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEvent(BusEvent event) {
        eventCode = event.getCode();
        Log.e("nanTag", "bindDeviceCompleteActivity eventCode---->" + eventCode);
    }

    @Override
    protected void initData() {
        if(getIntent() != null) {
            activated = getIntent().getIntExtra("activated", 0);
            // licensePlate is null when the extra is missing. Both panels check it with isEmpty
            // before showing it.
            licensePlate = getIntent().getStringExtra("licensePlate");
        }
        showLoadingDialog("");
        loadDeviceStatus();

        mTvComplete.setVisibility(View.VISIBLE);
    }

    public void loadDeviceStatus() {

        // The request runs on IO schedulers and is tied to the activity lifecycle, so a response
        // arriving after destruction is not handled.
        HttpManager.Companion.getInstance().create(IAppServices.class).getDeviceActivateStatus()
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<DeviceStatusBean>() {
                    @Override
                    protected void handleResult(BaseResponse<DeviceStatusBean> info) {
                        DeviceStatusBean data;
                        if(info.getResultCode() == 0) {
                            data = info.getData();
                            // A successful response without data changes no panel, so the screen
                            // stays as laid out.
                            if(data != null) {
                                driverLicense = data.driverLicense;
                                // When activation is required, the activated flag picks the panel:
                                // 1 shows success, anything else the not-activated panel. When
                                // activation is not required, success is shown regardless.
                                if(data.requireActivate == 1) {
                                    if(data.activated == 1) {
                                        showStatus(1);
                                    } else {
                                        showStatus(0);
                                    }
                                } else {
                                    showStatus(1);
                                }
                            }
                        } else {
                            // A non-zero result code hides both result panels and shows the
                            // network-error layout with the server's message.
                            mLlDismissNetwork.setVisibility(View.VISIBLE);
                            mLlBindSuccess.setVisibility(View.GONE);
                            mLlDeviceNonactivated.setVisibility(View.GONE);
                            showErrorTip(info.getErrorMsg());
                        }

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The loading dialog opened in initData is dismissed here, once the stream
                        // completes.
                        dismissLoadingDialog();
                    }
                });

    }

    private void showStatus(int activated) {
        switch (activated) {
            case 0: //设备未激活
                showNonactivated();
                break;
            case 1:    //设备已激活
                showBindSuccess();
                break;
        }
    }

    private void showBindSuccess() {
        mLlBindSuccess.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(licensePlate)) {
            mTvBindSuccessLicensePlate.setVisibility(View.VISIBLE);
            mTvBindSuccessLicensePlate.setText(getResources().getString(R.string.device_bind_success, licensePlate));
        }
        // Certified values 1 and 2 hide the authentication entry. A value of 0, any other value or
        // a missing license keeps it visible.
        if(driverLicense != null && (driverLicense.certified == 1 || driverLicense.certified == 2)) {
            mIvAuthentication.setVisibility(View.GONE);
        } else {
            mIvAuthentication.setVisibility(View.VISIBLE);
        }
    }

    private void showNonactivated() {
        mLlDeviceNonactivated.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(licensePlate)) {
            mTvNonactiveLicensePlate.setVisibility(View.VISIBLE);
            // The not-activated panel reuses the same device_bind_success text as the success
            // panel.
            mTvNonactiveLicensePlate.setText(getResources().getString(R.string.device_bind_success, licensePlate));
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_activate_device,R.id.tv_complete, R.id.iv_authentication})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back opens HomeActivity for every code except 110, including the default 109. It
                // then passes "Bind" to AppManager.finishActivity and closes this screen.
                if(eventCode != 110) {
                    startActivity(new Intent(this, HomeActivity.class));
                }

                AppManager.getInstance().finishActivity("Bind");
                finish();
                break;
            case R.id.iv_activate_device: //激活设备
                MobclickAgent.onEvent(this, "0_3_4");
                // intentFlow 1 is passed to the photo screen and this screen finishes, which also
                // triggers the BusEvent(1) post in onDestroy.
                startActivity(new Intent(this, BindDeviceTakePhotoActivity.class).putExtra("intentFlow", 1));
                finish();
                break;
            case R.id.iv_authentication: //认证
                ARouter.getInstance().build("/main/AuthenticationActivity").navigation();
                break;
            case R.id.tv_complete:   //完成
                // 109 opens HomeActivity, 110 only finishes this screen, and any other code opens
                // DeviceInfoActivity with isGoHome set. Each path then calls
                // AppManager.finishActivity with "Bind".
                if (eventCode == 109) {
                    startActivity(new Intent(this, HomeActivity.class));
                } else if (eventCode == 110) {
                    finish();
                } else {
                    ARouter.getInstance().build("/device/DeviceInfoActivity").withBoolean("isGoHome", true).navigation();
                }

                AppManager.getInstance().finishActivity("Bind");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The result event is sent on every destroy, whichever button or back press led here. It
        // is sent after unregistering, so this screen does not receive its own BusEvent.
        postResultEvent();
        super.onDestroy();
    }

    // 利用EventBus发送绑定的结果事件
    private void postResultEvent() {
        EventBusUtils.sendEvent(new BusEvent(1));
    }

    @Override
    public void onBackPressed() {
        // Unlike the back icon, only code 109 opens HomeActivity here. super then finishes the
        // activity.
        if (eventCode == 109) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        super.onBackPressed();
    }
}
