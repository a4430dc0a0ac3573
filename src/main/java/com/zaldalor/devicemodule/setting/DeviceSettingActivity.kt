/*
 * Shows and changes settings for the first stored car's device: a three-step shake level, an audio
 * recording switch, SD card formatting, and links to the ADAS and Wi-Fi screens. initData asks the
 * presenter for two things: the function-control flags, which decide which setting rows are
 * visible and end the loading state, and the current parameter values. Cached preference ints fill
 * the controls before the device answers, and showParamList and showParam then overwrite both the
 * controls and the cache. The shake level is stored as a raw device value but shown as a step
 * position, and onStepClick maps positions back to raw values.
 */
package com.zaldalor.devicemodule.setting

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.basemodule.dialog.BindDialogHelper
import com.zaldalor.commonlibrary.dialog.HintNormalDialog
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.utils.PreferenceUtils2
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout
import com.zaldalor.devicemodule.R
import com.zaldalor.devicemodule.bean.DeviceFunctionControlBean
import com.zaldalor.devicemodule.bean.DeviceParamBean
import com.zaldalor.devicemodule.setting.presenter.FunctionPresenter
import com.zaldalor.devicemodule.weight.SecurityStepIndicator
import com.umeng.analytics.MobclickAgent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Route(path = "/device/MirrorSettingActivity") class DeviceSettingActivity : AbsMvpActivity<FunctionPresenter>(), View.OnClickListener, SettingContract.SettingView, SecurityStepIndicator.StepClickListener {
    private var car: Car? = null
    /**
     * Passed unchanged to formatDevice as its mode argument.
     */
    private val mode = 3
    /**
     * Holds the step position derived from the cached level, not the raw level itself.
     */
    private var shakeLevel: Int = 0
    private lateinit var mIvBack: ImageView
    private lateinit var mTvTitle: TextView

    override fun newPresenter(): FunctionPresenter {
        return this.createPresenter()
    }

    protected fun createPresenter(): FunctionPresenter {
        return FunctionPresenter(this as SettingContract.SettingView)
    }

    override fun getLayoutView(bundle: Bundle?): Int {
        return R.layout.activity_device_setting
    }

    override fun initView(bundle: Bundle?) {
        mIvBack = findViewById<ImageView>(R.id.iv_back) as ImageView
        mTvTitle = findViewById<TextView>(R.id.tv_title) as TextView
        mTvTitle.setText("后视镜设置")
        mIvBack.setOnClickListener(this)
        (findViewById<TextView>(R.id.tv_device_adas_set) as TextView).setOnClickListener(this)
        (findViewById<TextView>(R.id.tv_device_wifi_set) as TextView).setOnClickListener(this)
        (findViewById<Switch>(R.id.switch_audio) as Switch).setOnClickListener(this)
        (findViewById<TextView>(R.id.tv_device_sdcard_format) as TextView).setOnClickListener(this)
        // For example, a cached level of 9 becomes position 1, 3 becomes position 2, and a missing
        // key (default 0) stays at position 0.
        shakeLevel = PreferenceUtils2.getInt("shake_level", 0)
        if (shakeLevel == 0) {
            shakeLevel = 0
        } else if (8 <= shakeLevel && 10 >= shakeLevel) {
            shakeLevel = 1
        } else {
            shakeLevel = 2
        }
        (findViewById<SecurityStepIndicator>(R.id.step_view) as SecurityStepIndicator).setSelectedPosition(shakeLevel)
        // Only a cached value of exactly 1 shows the audio switch on.
        val recording_switch = PreferenceUtils2.getInt("audio_recording_switch", 0)
        (findViewById<Switch>(R.id.switch_audio) as Switch).isChecked = recording_switch == 1
    }

    override fun initData() {
        (findViewById<SecurityStepIndicator>(R.id.step_view) as SecurityStepIndicator).setDrawListener(this)
        car = CarStore().getFirstCar()
        // With no stored car, the loading state is never shown and both requests are skipped.
        car?.let {
            (findViewById<MultiStateLinearLayout>(R.id.state_layout) as MultiStateLinearLayout).showLoading()
            getPresenter().loadFunctionControl(it.deviceCode, it.imei)
            getPresenter().loadParams(it.deviceCode, null)
        }
    }

    /**
     * A null bean shows the empty state. Otherwise each row is visible only when its enable flag
     * equals exactly 1, and any other value hides it.
     */
    override fun showFunctionControl(functionControlBean: DeviceFunctionControlBean?) {
        if (functionControlBean != null) {
            // The showContent call is skipped when content is already showing, so a repeated
            // result does not switch states again.
            if (!(findViewById<MultiStateLinearLayout>(R.id.state_layout) as MultiStateLinearLayout).isContent()) {
                (findViewById<MultiStateLinearLayout>(R.id.state_layout) as MultiStateLinearLayout).showContent()
            }
            (findViewById<LinearLayout>(R.id.ll_device_shock_level_root) as LinearLayout).setVisibility(if (functionControlBean.getSettingsShockLevelEnable() == 1) View.VISIBLE else View.GONE)
            (findViewById<LinearLayout>(R.id.ll_device_audio_root) as LinearLayout).setVisibility(if (functionControlBean.getSettingsRecordEnable() == 1) View.VISIBLE else View.GONE)
            (findViewById<LinearLayout>(R.id.ll_device_adas_root) as LinearLayout).setVisibility(if (functionControlBean.getSettingsAdasEnable() == 1) View.VISIBLE else View.GONE)
            (findViewById<LinearLayout>(R.id.ll_device_wifi_root) as LinearLayout).setVisibility(if (functionControlBean.getSettingsHotspotEnable() == 1) View.VISIBLE else View.GONE)
            (findViewById<LinearLayout>(R.id.ll_device_sdcard_root) as LinearLayout).setVisibility(if (functionControlBean.getSettingsSdcardFormatEnable() == 1) View.VISIBLE else View.GONE)
        } else {
            (findViewById<MultiStateLinearLayout>(R.id.state_layout) as MultiStateLinearLayout).showEmpty()
        }
    }

    override fun onClick(view: View?) {
        val id = view?.id
        if (id == R.id.iv_back) {
            finish()
        } else if (id == R.id.tv_device_adas_set) {
            ARouter.getInstance().build("/device/AdasSettingActivity").navigation()
        } else if (id == R.id.tv_device_wifi_set) {
            ARouter.getInstance().build("/device/WifiInfoActivity").navigation()
        } else if (id == R.id.switch_audio) {
            // isChecked is already the flipped, requested state and is sent under key 50. With no
            // car the click sends nothing, and the switch keeps its flipped state.
            val switch_audio = (findViewById<Switch>(R.id.switch_audio) as Switch).isChecked
            car?.let { getPresenter().updateParams(it.deviceCode, buildParamJson(50, if (switch_audio) 1 else 0)) }
        } else if (id == R.id.tv_device_sdcard_format) {
            // Formatting is only offered for a bound device of type 1; otherwise prompt to bind
            if (car == null || car!!.deviceCode == 0L || car!!.deviceType != 1) {
                BindDialogHelper().showBindDialog(mContext)
                return
            }
            val dialog = HintNormalDialog(mContext)
            dialog.setConfirmText("确定")
            // The format request is sent only from the confirm button, after the dialog is
            // dismissed; cancel just closes the dialog.
            dialog.setMessage("确定格式化SD卡吗?").setCancelListener(View.OnClickListener { dialog.dismiss() }).setConfirmListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    dialog.dismiss()
                    // car is read again at confirm time, not when the dialog was built.
                    getPresenter().formatDevice(car!!.deviceCode, mode)
                    MobclickAgent.onEvent(mContext, "2_2_1")
                }
            }).show()
        }
    }

    /**
     * Handles key 5 (shake level) and key 50 (audio switch) and ignores all other keys. The raw
     * device value is cached, so initView can rebuild the same position next time.
     */
    override fun showParamList(deviceParams: List<DeviceParamBean>) {
        for (deviceParam in deviceParams) {
            if (deviceParam.getKey() == 5) {
                // For example, 0 goes to position 0, 8 to 10 go to position 1, and 1 to 7 or
                // anything above 10 go to position 2.
                if (deviceParam.getValue() == 0) {
                    (findViewById<SecurityStepIndicator>(R.id.step_view) as SecurityStepIndicator).setSelectedPosition(0)
                } else if (8 <= deviceParam.getValue() && 10 >= deviceParam.getValue()) {
                    (findViewById<SecurityStepIndicator>(R.id.step_view) as SecurityStepIndicator).setSelectedPosition(1)
                } else {
                    (findViewById<SecurityStepIndicator>(R.id.step_view) as SecurityStepIndicator).setSelectedPosition(2)
                }
                PreferenceUtils2.putInt("shake_level", deviceParam.value)
            } else if (deviceParam.getKey() == 50) {
                (findViewById<Switch>(R.id.switch_audio) as Switch).isChecked = deviceParam.value == 1

                PreferenceUtils2.putInt("audio_recording_switch", deviceParam.value)
            }
        }
    }

    /**
     * The success toast always appears first, then the control and the cache are updated the same
     * way as in showParamList.
     */
    override fun showParam(deviceParam: DeviceParamBean) {
        showToast("设置成功")
        if (deviceParam.getKey() == 5) {
            val level = deviceParam.value
            if (level == 0) {
                (findViewById<SecurityStepIndicator>(R.id.step_view) as SecurityStepIndicator).setSelectedPosition(0)
            } else if (8 <= level && 10 >= level) {
                (findViewById<SecurityStepIndicator>(R.id.step_view) as SecurityStepIndicator).setSelectedPosition(1)
            } else {
                (findViewById<SecurityStepIndicator>(R.id.step_view) as SecurityStepIndicator).setSelectedPosition(2)
            }
            // The analytics event is chosen from the raw level; a level outside 0 to 10 sends no
            // event.
            when (level) {
                0 -> MobclickAgent.onEvent(mContext, "2_2_3_1")
                1, 2, 3, 4, 5, 6, 7 -> MobclickAgent.onEvent(mContext, "2_2_3_2")
                8, 9, 10 -> MobclickAgent.onEvent(mContext, "2_2_3_3")
            }
            PreferenceUtils2.putInt("shake_level", level)
        } else if (deviceParam.getKey() == 50) {
            val isOpen = deviceParam.value
            (findViewById<Switch>(R.id.switch_audio) as Switch).isChecked = isOpen == 1

            PreferenceUtils2.putInt("audio_recording_switch", deviceParam.value)
        }
    }

    /**
     * Only the audio switch is restored from the cache; the shake step is left as it is.
     */
    override fun clearParams() {
        val recording_switch = PreferenceUtils2.getInt("audio_recording_switch", 0)
        (findViewById<Switch>(R.id.switch_audio) as Switch).isChecked = recording_switch == 1
    }

    override fun showFormatResult(msg: String) {
        showToast(msg)
    }

    /**
     * Does nothing without a car. Position 0 sends level 0, position 1 sends 8 and position 2
     * sends 1. showParam later maps 8 back to position 1 and 1 back to position 2, so a tap lands
     * on the same step. Any other position is sent unchanged.
     */
    override fun onStepClick(position: Int) {
        var position = position
        if (car == null) {
            return
        }
        // Map the indicator position to the device shake level value
        if (position == 1) {
            position = 8
        } else if (position == 2) {
            position = 1
        }
        getPresenter().updateParams(car!!.deviceCode, buildParamJson(5, position))
    }

    /**
     * Builds the same single-item array as the ADAS screen's builder, for example
     * [{"key":5,"value":8}], but also logs the string under the tag makeDeviceParamsJson before
     * returning it.
     */
    private fun buildParamJson(key: Int, value: Int): String {
        val jsonArray = JSONArray()
        val item = JSONObject()
        try {
            item.put("key", key)
            item.put("value", value)
            jsonArray.put(item)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val json = jsonArray.toString().trim()
        com.orhanobut.logger.Logger.t("makeDeviceParamsJson").d(json)
        return json
    }
}
