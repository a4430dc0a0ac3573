/*
 * Lets the user view and change two settings of the car's device: shake sensitivity, shown as a
 * three-step indicator, and the audio-recording switch. The screen starts from values cached in
 * PrefUtils and then asks the presenter for the device's current parameters; onDeviceParamsLoaded
 * and onSetParamSuccess update the views and rewrite the cache with raw device values. User
 * changes go out through setDeviceParams as JSON built by makeDeviceParamsJson, under key 5 for
 * shake level and key 50 for audio. onViewClicked also handles disk formatting and navigation to
 * the ADAS and Wi-Fi screens.
 */
package com.zaldalor.pinan.device.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.camera.BasicCamera;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.dialog.ConfirmDialog;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.utils.PrefUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.device.setting.contract.DeviceSettingContract;
import com.zaldalor.pinan.device.setting.bean.DeviceParamBean;
import com.zaldalor.pinan.device.setting.presenter.DeviceSettingPresenter;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.view.SecurityStepIndicator;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:设备基础设置
 */
public class DeviceSettingActivity extends BaseMvpActivity implements DeviceSettingContract.View, SecurityStepIndicator.OnStepClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.step_view)
    SecurityStepIndicator mStepIndicator;
    @BindView(R.id.switch_audio)
    Switch mSwitchAudio;
    @BindView(R.id.ll_device_set)
    LinearLayout mLlDeviceSet;
    @BindView(R.id.tv_disk_format)
    TextView mTvDiskFormat;

    /**
     * Stays null when ApiCarDb has no car; each device request below checks it first, so without a
     * car the screen shows only cached values.
     */
    private Car car;

    private DeviceSettingActivity activity = this;
    private int shakeLevel;

    @Override
    protected BasePresenter newPresenter() {
        return createPresenter();
    }

    protected DeviceSettingPresenter createPresenter() {
        return new DeviceSettingPresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_device_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("后视镜设置");
        // The cache holds the raw device value, not the indicator position, so it is converted
        // here: 0 gives position 0, 8 to 10 give position 1, and everything else, including 1 to 7
        // and out-of-range values, gives position 2; for example a cached 1 selects position 2.
        shakeLevel = PrefUtils.getInt("shake_level", 0);
        if (shakeLevel == 0) {
            shakeLevel = 0;//0 低速度 1中速度 2高速度
        } else if (shakeLevel > 7 && shakeLevel <= 10) {
            shakeLevel = 1;
        } else {
            shakeLevel = 2;
        }
        mStepIndicator.setSelectedPosition(shakeLevel);

        int audioSwitch = PrefUtils.getInt("audio_recording_switch", 0);
        mSwitchAudio.setChecked(audioSwitch == 1);

    }

    @Override
    protected void initData() {
        mStepIndicator.setDrawListener(this);
        car = ApiCarDb.getCar(activity);
        // The device section is shown only for a car whose IMEI is non-empty and starts with this
        // prefix; a missing car or IMEI hides it.
        if (car != null && !TextUtils.isEmpty(car.getImei()) && car.getImei().startsWith("865923")) {
            mLlDeviceSet.setVisibility(View.VISIBLE);
        } else {
            mLlDeviceSet.setVisibility(View.GONE);
        }
        if(car != null) {
            ((DeviceSettingPresenter) getP()).getDeviceParams(activity, car.deviceCode, null);
        }
    }

    @OnClick({R.id.iv_back, R.id.switch_audio, R.id.tv_adas_set, R.id.tv_wifi_set, R.id.tv_disk_format})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_disk_format:
                // Without a car, with device code 0 or with any device type other than 1, the tap
                // opens BasicCamera; only the remaining case asks for confirmation and then sends
                // disk operation 3 for the car's device code.
                if(car == null || car.deviceCode == 0 || car.deviceType != 1){
                    BasicCamera camera = new BasicCamera();
                    camera.open(activity);
                } else {
                    final ConfirmDialog dialog = new ConfirmDialog(activity);
                    dialog.setConfirmText("确定");
                    dialog.setMessage("确定格式化SD卡吗?").setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }).setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            ((DeviceSettingPresenter) getP()).operateDisk(activity, car.deviceCode, 3);
                            MobclickAgent.onEvent(activity, "2_2_1");
                        }
                    }).show();
                }
                break;

            case R.id.switch_audio:
                if (car != null) {
                    // A Switch has already toggled itself when its click listener runs, so this
                    // reads the new state and sends 1 for on or 0 for off; the switch shows that
                    // state before the device confirms it.
                    boolean currentCheckedStatus = mSwitchAudio.isChecked();
                    ((DeviceSettingPresenter) getP()).setDeviceParams(activity, car.getDeviceCode(),
                            makeDeviceParamsJson(50, currentCheckedStatus ? 1 : 0));
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_adas_set:
                ARouter.getInstance().build("/main/AdasSettingActivity").navigation();
                break;
            case R.id.tv_wifi_set:
                ARouter.getInstance().build("/main/WifiInfoActivity").navigation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeviceParamsLoaded(List<DeviceParamBean> params) {
        // Only keys 5 and 50 are handled and any other key is skipped; the raw value rather than
        // the position is cached, so initView can redo the same mapping on the next launch.
        for (DeviceParamBean paramBean : params) {
            if (paramBean.getKey() == 5) {
                if(paramBean.getValue() == 0){
                    mStepIndicator.setSelectedPosition(0);
                } else if (paramBean.getValue() > 7 && paramBean.getValue() <= 10) {
                    mStepIndicator.setSelectedPosition(1);
                } else {
                    mStepIndicator.setSelectedPosition(2);
                }

                PrefUtils.putInt("shake_level", paramBean.getValue());
            } else if (paramBean.getKey() == 50) {
                mSwitchAudio.setChecked(paramBean.getValue() == 1);
                PrefUtils.putInt("audio_recording_switch", paramBean.getValue());
            }
        }
    }

    @Override
    public void onSetParamSuccess(DeviceParamBean paramBean) {
        showToast("设置成功");
        // This repeats the value-to-position mapping of initView and onDeviceParamsLoaded, so the
        // three copies must change together.
        if (paramBean.getKey() == 5) {
            int value = paramBean.getValue();
            if(value == 0){
                mStepIndicator.setSelectedPosition(0);
            } else if (value > 7 && value <= 10) {
                mStepIndicator.setSelectedPosition(1);
            } else {
                mStepIndicator.setSelectedPosition(2);
            }

            //级别设置的统计
            switch (value) {
                // Analytics buckets follow the raw value: 0, 1 to 7 and 8 to 10 each send their
                // own event, and values outside 0 to 10 send none.
                case 0:
                    MobclickAgent.onEvent(activity, "2_2_3_1");
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    MobclickAgent.onEvent(activity, "2_2_3_2");
                    break;
                case 8:
                case 9:
                case 10:
                    MobclickAgent.onEvent(activity, "2_2_3_3");
                    break;
            }
            PrefUtils.putInt("shake_level", value);
        } else if (paramBean.getKey() == 50) {
            int value = paramBean.getValue();
            mSwitchAudio.setChecked(value == 1);
            PrefUtils.putInt("audio_recording_switch", paramBean.getValue());
        }
    }

    @Override
    public void refreshAudioSwitch() {
        // Resets the switch from the cache, which undoes any toggle the device has not confirmed,
        // because only the load and success callbacks write that cache.
        int audioSwitch = PrefUtils.getInt("audio_recording_switch", 0);
        mSwitchAudio.setChecked(audioSwitch == 1);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onStepClick(int position) {
        if(car != null) {
            // Positions are translated so they round-trip through the mapping above: position 1
            // sends 8, which maps back to 1; position 2 sends 1, which falls in the fallback range
            // and maps back to 2; position 0 sends 0.
            if (position == 1) { //中级别时发送 8
                position = 8;
            } else if (position == 2) { //高级别时发送 1
                position = 1;
            }//低级别时发送0
            ((DeviceSettingPresenter) getP()).setDeviceParams(activity, car.deviceCode,
                    makeDeviceParamsJson(5, position));
        }
    }

    /**
     * Wraps one pair in a single-element array, so key 5 with value 8 gives [{"key":5,"value":8}];
     * if a put failed, the array would stay empty and "[]" would be returned.
     */
    private String makeDeviceParamsJson(int key, int value) {
        String json = "";
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", key);
            jsonObject.put("value", value);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        json = jsonArray.toString().trim();
        Log.d("makeDeviceParamsJson", json);
        try {
            URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return json;
    }


}
