/*
 * Shows and changes the security settings of the device linked to the current car: an on/off
 * switch, a three-step sensitivity indicator and an SD card format action. initView first draws
 * the state cached in preferences ("security_switch", "shake_level"). initData then loads the car
 * and asks the presenter for the device setting, and onGetSettingSuccess overwrites both the view
 * and the cache with the answer. Switch and step clicks send a new sensitivity through the
 * presenter, and the cache only changes when onSetSuccess reports the value back. Stored values
 * and indicator positions are mapped the same way everywhere: 1 to position 2, 7 to position 1,
 * any other non-zero value to position 0, and 0 to no selection (-1).
 */
package com.zaldalor.pinan.activitys.mirror;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.dialog.PermissionDialogs;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.dialog.NormalDialog;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.util.PreferencesUtil;
import com.zaldalor.pinan.R;
import com.zaldalor.devicemodule.bean.DeviceParamBean;
import com.zaldalor.pinan.activitys.mirror.contract.MirrorSettingContract;
import com.zaldalor.pinan.activitys.mirror.presenter.MirrorSettingPresenterImpl;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.view.SecurityStepIndicator;
import com.zaldalor1.switchbutton.SwitchButton;
import com.umeng.analytics.MobclickAgent;

/**
 * 后视镜功能中心的安防设置
 */
@Route(path = "/main/MirrorSettingActivity", name = "后视镜设置页面")
public class MirrorSettingActivity extends BaseMvpActivity implements MirrorSettingContract.IMirrorSettingView, SecurityStepIndicator.OnStepClickListener {
    public static final String TAG =  "xyz MirrorSettingActivity";
    /**
     * The activity kept in a field so the anonymous dialog listeners can use it as the Context.
     */
    private MirrorSettingActivity mContext = this;
    /**
     * Null until initData runs; each device action checks it before using deviceCode.
     */
    private Car mCar;
    @BindView(R.id.step_view) SecurityStepIndicator mStepIndicator;
    @BindView(R.id.sb_switch) SwitchButton mSbSwitch;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_disk_format) TextView mTvDiskFormat;  //SD卡格式化
    /**
     * Passed as the notify type to sendNotify when the user confirms formatting.
     */
    public static final int FORMAT_TYPE = 3;   //格式化类型
    /**
     * Written only in initView, where it ends up holding an indicator position rather than the
     * stored sensitivity value.
     */
    private int mShakeLevel;

    /**
     * Set in newPresenter and read through getP by every device call.
     */
    private MirrorSettingPresenterImpl mP;

    /** The presenter has the commonlibrary.mvp form, which the built BaseMvpActivity does not hold: the screen keeps it. */
    @Override
    protected BasePresenter2 newPresenter() {
        mP = new MirrorSettingPresenterImpl();
        mP.attach(this);
        return null;
    }

    private MirrorSettingPresenterImpl getP() {
        return mP;
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_mirror_setting;
    }

    @OnClick({R.id.iv_back, R.id.tv_disk_format, R.id.sb_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_disk_format:   //SD卡格式化
                // Formatting needs a car with a non-zero deviceCode and deviceType 1; without a
                // car, or with any other device, the bind-device dialog is shown instead.
                if(mCar != null && mCar.deviceCode != 0 && mCar.deviceType == 1) {
                    NormalDialog normalDialog = new NormalDialog(mContext);
                    normalDialog.setConfirm("确定");
                    normalDialog.setMessage("确定格式化SD卡吗?").setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            normalDialog.dismiss();
                        }
                    }).setSureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            normalDialog.dismiss();
                            // The command is sent only after the user confirms, and the analytics
                            // event is logged after it is sent.
                            getP().sendNotify(mContext, mCar.deviceCode, FORMAT_TYPE);
                            MobclickAgent.onEvent(mContext, "2_2_1");
                        }
                    }).show();
                } else {
                    PermissionDialogs.showBindDeviceDialog(mContext);
                }

                break;
            case R.id.sb_switch:
                if(mCar != null) {
                    // The switch has already toggled when the click arrives, so isChecked is the
                    // new state. Turning it on resends the last stored level (10 if none was
                    // stored), and turning it off sends 0. Preferences are left alone until
                    // onSetSuccess.
                    int level =  PreferencesUtil.getInt(mContext, "shake_level", 10);
                    getP().setMirrorSensitivity(mContext, mCar.deviceCode, mSbSwitch.isChecked() ? level : 0);
                }
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("后视镜设置");

        // The cached state is shown at once, so the screen is not blank while the device answer is
        // pending.
        boolean switchFlag = PreferencesUtil.getBoolean(mContext, "security_switch", false);

        if(switchFlag) {
            mSbSwitch.setChecked(true);
            // With nothing stored, the default of 10 falls into the last branch and selects
            // position 0.
            mShakeLevel =  PreferencesUtil.getInt(mContext, "shake_level", 10);
            // map the stored sensitivity value to an indicator position
            if(mShakeLevel == 1) {
                mShakeLevel = 2;
            } else if(mShakeLevel == 7) {
                mShakeLevel = 1;
            } else {
                mShakeLevel = 0;
            }
            mStepIndicator.setSelectedPosition(mShakeLevel);
        } else {
            mSbSwitch.setChecked(false);
            // -1 clears the indicator selection while security is off.
            mStepIndicator.setSelectedPosition(-1);
        }
    }

    @Override
    protected void initData() {
        // The listener is attached before loading the car, so onStepClick may run while mCar is still
        // null. onStepClick guards against that.
        mStepIndicator.setDrawListener(this);
        mCar = ApiCarDb.getCar(mContext);

        if(mCar != null) {
           // With no car the request is skipped, and the cached state from initView stays on
           // screen.
           getP().getMirrorSetting(mContext, mCar.deviceCode, 5);
        }
    }

    @Override
    public void onGetSettingSuccess(DeviceParamBean mirrorSet) {
        // 0 means off. For example, a value of 7 stores security_switch true and shake_level 7,
        // and selects position 1.
        if(mirrorSet.getValue() == 0) {
            mSbSwitch.setChecked(false);
            PreferencesUtil.putBoolean(mContext, "security_switch", false);
            mStepIndicator.setSelectedPosition(-1);
        } else {
            mSbSwitch.setChecked(true);
            PreferencesUtil.putBoolean(mContext, "security_switch", true);
            PreferencesUtil.putInt(mContext, "shake_level", mirrorSet.getValue());
            if(mirrorSet.getValue() == 1) {
                mStepIndicator.setSelectedPosition(2);
            } else if(mirrorSet.getValue() == 7) {
                mStepIndicator.setSelectedPosition(1);
            } else {
                mStepIndicator.setSelectedPosition(0);
            }
        }
    }

    @Override
    public void onSetSuccess(int value) {
        showToast("设置成功");
        // level stays 0 when value is 0, so turning security off logs the same event as position 0
        // in the switch below.
        int level = 0;
        if(value == 0) {
                PreferencesUtil.putBoolean(mContext, "security_switch", false);
                mStepIndicator.setSelectedPosition(-1);
        } else {
            PreferencesUtil.putBoolean(mContext, "security_switch", true);
            PreferencesUtil.putInt(mContext, "shake_level", value);
            if(value == 1) {
                level = 2;
            } else if(value == 7) {
                level = 1;
            } else {
                level = 0;
            }
            mStepIndicator.setSelectedPosition(level);
        }
        switch (level) {
            case 0:
                MobclickAgent.onEvent(mContext, "2_2_3_2");
                break;
            case 1:
                MobclickAgent.onEvent(mContext, "2_2_3_3");
                break;
            case 2:
                MobclickAgent.onEvent(mContext, "2_2_3_4");
                break;
            case 3:
                MobclickAgent.onEvent(mContext, "2_2_3_5");
                break;
        }
    }

    @Override
    public void onSendNotifySuccess(String msg) {
          showToast(msg);
    }

    @Override
    public void onStepClick(int selectedPosition) {
        // Steps are ignored, with a toast, unless the cached switch flag is on.
        boolean switchFlag = PreferencesUtil.getBoolean(mContext, "security_switch", false);
        if(switchFlag) {
            if(mCar != null) {
                // Positions 0, 1 and 2 map back to 10, 7 and 1, the inverse of the display
                // mapping. Choosing position 1 sends 7, which onSetSuccess stores and shows at
                // position 1 again.
                int level = selectedPosition;
                if(selectedPosition == 0) {
                    level = 10;
                } else if(selectedPosition == 1) {
                    level = 7;
                } else if(selectedPosition == 2) {
                    level = 1;
                }
                getP().setMirrorSensitivity(mContext, mCar.deviceCode, level);
            }
        } else {
            showToast("请先打开安防设置");
        }
    }
}
