/*
 * Lets the user turn three device warning switches on or off and keeps them in step with the first
 * stored car's device. The switches are first drawn from cached preference ints, then overwritten
 * by the values the presenter delivers to showParamList after loadParams. Tapping a switch sends a
 * one-item JSON array of key and value through the presenter's updateParams, and a confirmed
 * change comes back through showParam, which sets the switch and caches the value again. Keys 15,
 * 16 and 17 each pair with one switch and one preference name, and that pairing is repeated in
 * every method, so a change to one must be made in all of them.
 */
package com.zaldalor.devicemodule.setting

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.utils.PreferenceUtils2
import com.zaldalor.devicemodule.R
import com.zaldalor.devicemodule.bean.DeviceParamBean
import com.zaldalor.devicemodule.setting.contract.ParamContract
import com.zaldalor.devicemodule.setting.presenter.ParamPresenter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Route(path = "/device/AdasSettingActivity") class AdasSettingActivity : AbsMvpActivity<ParamPresenter>(), View.OnClickListener, ParamContract.ParamView {
    /**
     * Stays null when CarStore has no car; initData then requests nothing, and onClick falls back
     * to clearParams.
     */
    private var car: Car? = null
    private lateinit var mIvBack: ImageView
    private lateinit var mTvTitle: TextView

    override fun newPresenter(): ParamPresenter {
        return this.createPresenter()
    }

    protected fun createPresenter(): ParamPresenter {
        return ParamPresenter(this as ParamContract.ParamView)
    }

    override fun getLayoutView(bundle: Bundle?): Int {
        return R.layout.activity_adas_setting
    }

    override fun initView(bundle: Bundle?) {
        mIvBack = findViewById<ImageView>(R.id.iv_back) as ImageView
        mTvTitle = findViewById<TextView>(R.id.tv_title) as TextView
        mTvTitle.setText("ADAS设置")
        mIvBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                this@AdasSettingActivity.finish()
            }
        })
        (findViewById<Switch>(R.id.switch_collision) as Switch).setOnClickListener(this)
        (findViewById<Switch>(R.id.switch_deviation) as Switch).setOnClickListener(this)
        (findViewById<Switch>(R.id.switch_starting) as Switch).setOnClickListener(this)
        // Only a cached value of exactly 1 turns a switch on; a missing key (default 0) or any
        // other number leaves it off.
        val auto_rest = PreferenceUtils2.getInt("collision_warning", 0)
        (findViewById<Switch>(R.id.switch_collision) as Switch).isChecked = auto_rest == 1
        val deviate_warning = PreferenceUtils2.getInt("deviate_warning", 0)
        (findViewById<Switch>(R.id.switch_deviation) as Switch).isChecked = deviate_warning == 1
        val starting_warning = PreferenceUtils2.getInt("starting_warning", 0)
        (findViewById<Switch>(R.id.switch_starting) as Switch).isChecked = starting_warning == 1
    }

    override fun initData() {
        // Only the first stored car is used; with none, no request is made and the switches keep
        // their cached states.
        car = CarStore().getFirstCar()
        car?.let {
            getPresenter().loadParams(it.deviceCode, null)
        }
    }

    /**
     * Entries with keys other than 15, 16 or 17 are ignored, and if a key repeats the last entry
     * wins. The raw value is cached, so a device value of 2 shows the switch off but is still
     * stored as 2.
     */
    override fun showParamList(deviceParams: List<DeviceParamBean>) {
        for (deviceParam in deviceParams) {
            if (deviceParam.getKey() == 15) {
                (findViewById<Switch>(R.id.switch_collision) as Switch).isChecked = deviceParam.getValue() == 1
                PreferenceUtils2.putInt("collision_warning", deviceParam.value)
            } else if (deviceParam.getKey() == 16) {
                (findViewById<Switch>(R.id.switch_deviation) as Switch).isChecked = deviceParam.value == 1
                PreferenceUtils2.putInt("deviate_warning", deviceParam.value)
            } else if (deviceParam.getKey() == 17) {
                (findViewById<Switch>(R.id.switch_starting) as Switch).isChecked = deviceParam.value == 1
                PreferenceUtils2.putInt("starting_warning", deviceParam.value)
            }
        }
    }

    /**
     * The toast is shown before the key is checked, so it appears even for a key this screen does
     * not display.
     */
    override fun showParam(params: DeviceParamBean) {
        showToast("设置成功")
        if (params.getKey() == 15) {
            (findViewById<Switch>(R.id.switch_collision) as Switch).isChecked = params.value == 1
            PreferenceUtils2.putInt("collision_warning", params.value)
        } else if (params.getKey() == 16) {
            (findViewById<Switch>(R.id.switch_deviation) as Switch).isChecked = params.value == 1
            PreferenceUtils2.putInt("deviate_warning", params.value)
        } else if (params.getKey() == 17) {
            (findViewById<Switch>(R.id.switch_starting) as Switch).isChecked = params.value == 1
            PreferenceUtils2.putInt("starting_warning", params.value)
        }
    }

    /**
     * Rebuilds all three switches from the cache rather than from the device, which undoes a
     * toggle that could not be sent.
     */
    override fun clearParams() {
        val auto_rest = PreferenceUtils2.getInt("collision_warning", 0)
        (findViewById<Switch>(R.id.switch_collision) as Switch).isChecked = auto_rest == 1
        val deviate_warning = PreferenceUtils2.getInt("deviate_warning", 0)
        (findViewById<Switch>(R.id.switch_deviation) as Switch).isChecked = deviate_warning == 1
        val starting_warning = PreferenceUtils2.getInt("starting_warning", 0)
        (findViewById<Switch>(R.id.switch_starting) as Switch).isChecked = starting_warning == 1
    }

    /**
     * The Switch has already flipped when this listener runs, so isChecked is the requested new
     * state. For example, turning the collision switch on sends [{"key":15,"value":1}]. The cache
     * changes only when showParam reports the result.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        // Without a car there is no deviceCode to send to, so every switch is put back to its
        // cached value.
        if (car == null) return clearParams()
        if (id == R.id.switch_collision) {
            val switch_collision = (findViewById<Switch>(R.id.switch_collision) as Switch).isChecked
            // car!! depends on the null check above; car is assigned only in initData.
            getPresenter().updateParams(car!!.deviceCode, buildParamJson(15, if (switch_collision) 1 else 0))
        } else if (id == R.id.switch_deviation) {
            val switch_deviation = (findViewById<Switch>(R.id.switch_deviation) as Switch).isChecked
            getPresenter().updateParams(car!!.deviceCode, buildParamJson(16, if (switch_deviation) 1 else 0))
        } else if (id == R.id.switch_starting) {
            val switch_starting = (findViewById<Switch>(R.id.switch_starting) as Switch).isChecked
            getPresenter().updateParams(car!!.deviceCode, buildParamJson(17, if (switch_starting) 1 else 0))
        }
    }

    /**
     * Builds a one-element array such as [{"key":16,"value":0}]. If a JSONException is thrown
     * before the item is added, the result is "[]".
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

        return jsonArray.toString().trim()
    }
}
