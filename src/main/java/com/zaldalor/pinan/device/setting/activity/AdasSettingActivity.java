/*
 * Shows three on/off switches for driver-assistance warnings and keeps them in step with
 * parameters stored on the car's device. initView first fills the switches from cached
 * preferences. initData then looks up the car and asks the presenter for the device's parameters,
 * and the presenter answers through onDeviceParamsLoaded, onDeviceParamSet or onDeviceParamFailed.
 * Each successful answer writes the device value back to the matching preference key, so the cache
 * holds the last value the device reported. A tap on a switch sends one key/value pair as a JSON
 * array, with 1 for on and 0 for off.
 */
package com.zaldalor.pinan.device.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.utils.PrefUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.device.setting.bean.DeviceParamBean;
import com.zaldalor.pinan.device.setting.contract.AdasSettingContract;
import com.zaldalor.pinan.device.setting.presenter.AdasSettingPresenter;
import com.zaldalor.pinan.provider.api.ApiCarDb;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameter keys 15, 16 and 17 map to the collision, deviation and starting switches and to the
 * preferences collision_warning, deviate_warning and starting_warning. The same mapping is
 * repeated in each callback and in the click handler, so a change must be made in all of them.
 */
public class AdasSettingActivity extends BaseMvpActivity implements AdasSettingContract.IView {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.switch_collision)
    Switch mSwitchCollision;
    @BindView(R.id.switch_deviation)
    Switch mSwitchDeviation;
    @BindView(R.id.switch_starting)
    Switch mSwitchStarting;

    /**
     * Set in initData and read by every presenter call for its device code.
     */
    private Car car;

    @Override
    protected BasePresenter newPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_adas_setting;
    }

    /**
     * Called by newPresenter; it is protected and not final, so a subclass can supply another
     * AdasSettingPresenter, and getP() is cast to that type throughout.
     */
    protected AdasSettingPresenter buildPresenter() {
        return new AdasSettingPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("ADAS设置");

        // A stored 1 means on; any other value, including the default 0 when nothing is cached,
        // leaves the switch off. These cached states stay shown until the device replies.
        int collisionWarning = PrefUtils.getInt("collision_warning", 0);
        mSwitchCollision.setChecked(collisionWarning == 1);

        int deviateWarning = PrefUtils.getInt("deviate_warning", 0);
        mSwitchDeviation.setChecked(deviateWarning == 1);

        int startingWarning = PrefUtils.getInt("starting_warning", 0);
        mSwitchStarting.setChecked(startingWarning == 1);
    }

    @Override
    protected void initData() {
        // The car is fetched first because this request and every later click use its device code.
        car = ApiCarDb.getCar(mContext);
        ((AdasSettingPresenter) getP()).getDeviceParams(mContext, car.getDeviceCode(), (Integer) null);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onDeviceParamsLoaded(List<DeviceParamBean> data) {
        // Keys other than 15, 16 and 17 are ignored. If a key appears twice, the later entry wins,
        // since each one overwrites both the switch and the cache. An empty list changes nothing
        // and leaves the cached states shown.
        for (DeviceParamBean item : data) {
            if (item.getKey() == 15) {
                mSwitchCollision.setChecked(item.getValue() == 1);
                PrefUtils.putInt("collision_warning", item.getValue());
            } else if (item.getKey() == 16) {
                mSwitchDeviation.setChecked(item.getValue() == 1);
                PrefUtils.putInt("deviate_warning", item.getValue());
            } else if (item.getKey() == 17) {
                mSwitchStarting.setChecked(item.getValue() == 1);
                PrefUtils.putInt("starting_warning", item.getValue());
            }
        }
    }

    @Override
    public void onDeviceParamSet(DeviceParamBean data) {
        showToast("设置成功");

        // The value echoed back by the device, not the switch's own toggled state, decides the
        // final check mark and the cached value.
        if (data.getKey() == 15) {
            mSwitchCollision.setChecked(data.getValue() == 1);
            PrefUtils.putInt("collision_warning", data.getValue());
        } else if (data.getKey() == 16) {
            mSwitchDeviation.setChecked(data.getValue() == 1);
            PrefUtils.putInt("deviate_warning", data.getValue());
        } else if (data.getKey() == 17) {
            mSwitchStarting.setChecked(data.getValue() == 1);
            PrefUtils.putInt("starting_warning", data.getValue());
        }
    }

    @Override
    public void onDeviceParamFailed() {
        // Rolls every switch back to the cached values. This undoes a tap whose request failed,
        // because the cache only changes when the device replies.
        int collisionWarning = PrefUtils.getInt("collision_warning", 0);
        mSwitchCollision.setChecked(collisionWarning == 1);

        int deviateWarning = PrefUtils.getInt("deviate_warning", 0);
        mSwitchDeviation.setChecked(deviateWarning == 1);

        int startingWarning = PrefUtils.getInt("starting_warning", 0);
        mSwitchStarting.setChecked(startingWarning == 1);
    }

    @OnClick({R.id.switch_collision, R.id.switch_deviation, R.id.switch_starting})
    public void onViewClicked(View view) {
        // The Switch has already toggled itself when the click arrives, so isChecked gives the
        // state the user wants. For example, turning collision on sends [{"key":15,"value":1}].
        // The switch keeps that state until onDeviceParamSet or onDeviceParamFailed settles it.
        switch (view.getId()) {
            case R.id.switch_collision:
                boolean collisionOpen = mSwitchCollision.isChecked();
                ((AdasSettingPresenter) getP()).setDeviceParams(mContext, car.getDeviceCode(), buildParamJson(15, collisionOpen ? 1 : 0));
                break;
            case R.id.switch_deviation:
                boolean deviationOpen = mSwitchDeviation.isChecked();
                ((AdasSettingPresenter) getP()).setDeviceParams(mContext, car.getDeviceCode(), buildParamJson(16, deviationOpen ? 1 : 0));
                break;
            case R.id.switch_starting:
                boolean startingOpen = mSwitchStarting.isChecked();
                ((AdasSettingPresenter) getP()).setDeviceParams(mContext, car.getDeviceCode(), buildParamJson(17, startingOpen ? 1 : 0));
                break;
        }
    }

    /**
     * Builds a one-element JSON array such as [{"key":16,"value":0}]. If a JSONException is
     * thrown, the object is never added and the method returns "[]".
     */
    private String buildParamJson(int key, int value) {
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("key", key);
            object.put("value", value);
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = array.toString().trim();
        try {
            // the encoded value is discarded; the plain JSON string is returned
            URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return json;
    }
}
