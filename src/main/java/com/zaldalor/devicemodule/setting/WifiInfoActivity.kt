/*
 * Shows and toggles the hotspot switch for the current car's device through WifiPresenter, which
 * reports back through the WifiContract.WifiView callbacks. On each resume the car is reloaded and
 * the hotspot state is checked. showWifiInfo writes the reported state to the preference key
 * device_wifi_switch and sets the switch from it. Locked or waking replies schedule a recheck 3 s
 * later through wifiHandler, and onPause cancels it. A switch tap sends the new state, a failure
 * restores the switch from the stored preference, and tapping the info row opens the name and
 * password screen.
 */
package com.zaldalor.devicemodule.setting

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.basemodule.util.WeakRefHandler
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.util.PreferenceUtils2
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout
import com.zaldalor.devicemodule.R
import com.zaldalor.devicemodule.bean.DeviceWifiInfoBean
import com.zaldalor.devicemodule.setting.contract.WifiContract
import com.zaldalor.devicemodule.setting.presenter.WifiPresenter

@Route(path = "/device/WifiInfoActivity")
class WifiInfoActivity : AbsMvpActivity<WifiPresenter>(), Handler.Callback ,View.OnClickListener, WifiContract.WifiView {

    private lateinit var mIvBack: ImageView
    private lateinit var mTvTitle: TextView

    /**
     * Built in initData with this activity as its callback, so a delayed message ends in
     * handleMessage; every callback that uses it with !! needs initData to have run first.
     */
    private var wifiHandler: WeakRefHandler? = null
    private var car: Car? = null

    override fun newPresenter(): WifiPresenter {
        return WifiPresenter(this)
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_wifi_info
    }

    override fun initView(savedInstanceState: Bundle?) {
        mIvBack = findViewById(R.id.iv_back)
        mTvTitle = findViewById(R.id.tv_title)
        mTvTitle.text = "后视镜热点设置"

        mIvBack.setOnClickListener(this)
        findViewById<Switch>(R.id.switch_hotspot).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_wifi_info).setOnClickListener(this)

        // The switch starts from the last state cached by showWifiInfo, where 1 means on; with
        // nothing cached, the default 0 leaves it off until the device answers.
        val state = PreferenceUtils2.getInt("device_wifi_switch", 0)
        findViewById<Switch>(R.id.switch_hotspot).isChecked = (state == 1)
    }

    override fun initData() {
        wifiHandler = WeakRefHandler(this)
    }

    override fun onResume() {
        super.onResume()

        // The car and its state are reloaded on every resume, so coming back from
        // WifiSettingActivity shows fresh data, and checks cancelled by onPause start again.
        car = CarStore().getCarOrNew()
        presenterOf(this).checkWifiState(carOf(this)!!.deviceCode,true)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_wifi_info -> {
                ARouter.getInstance().build("/device/WifiSettingActivity").navigation()
            }
            R.id.switch_hotspot -> {
                // The switch has already toggled when the click arrives, so isChecked is the
                // requested state and turning it on sends 1. The preference is not written here,
                // so a failure can roll back to the old value.
                val state = if(findViewById<Switch>(R.id.switch_hotspot).isChecked) 1 else 0
                presenterOf(this).setWifi(carOf(this)!!.deviceCode, state,null,null)
            }
        }
    }

    override fun showErrorTip(msg: String) {
        findViewById<MultiStateLinearLayout>(R.id.state_layout).showErrorRetry({
            presenterOf(this).checkWifiState(carOf(this)!!.deviceCode,true)
        })
    }

    override fun showWifiInfo(deviceWifiInfo: DeviceWifiInfoBean) {
        if (!findViewById<MultiStateLinearLayout>(R.id.state_layout).isContent) {
            findViewById<MultiStateLinearLayout>(R.id.state_layout).showContent()
        }

        wifiHandler!!.removeCallbacksAndMessages(null)
        wifiHandler!!.removeMessages(0)

        val state = deviceWifiInfo.state
        // Only a state reported by the device updates the cache that initView and showWifiFailed
        // read back.
        PreferenceUtils2.putInt("device_wifi_switch",state)
        findViewById<Switch>(R.id.switch_hotspot).isChecked = (state == 1)
    }

    override fun showRetryPrompt() {
        showErrorTip("唤醒中...")
        // Message 0, delayed by 3000 ms, makes handleMessage repeat the check until showWifiInfo
        // or showWifiFailed clears it.
        wifiHandler!!.sendEmptyMessageDelayed(0,3000)
    }

    override fun showWifiFailed() {
        wifiHandler!!.removeCallbacksAndMessages(null)
        wifiHandler!!.removeMessages(0)

        // Example: the stored value is 0, the user switches on and the request fails, so the
        // switch goes back to off.
        val state = PreferenceUtils2.getInt("device_wifi_switch", 0)
        findViewById<Switch>(R.id.switch_hotspot).isChecked = (state == 1)
    }

    override fun showWifiSuccess() {
        wifiHandler!!.removeCallbacksAndMessages(null)

        // This follow-up setWifi passes no state and empty name and password, unlike the switch
        // path, which passes a state and null strings.
        presenterOf(this).setWifi(carOf(this)!!.deviceCode,null,"","")
    }

    override fun showWifiBusy() {
        showToast("设备处于离线状态")
    }

    override fun showWifiLocked() {
        showToast("设备启动中...")
        // Clearing first keeps at most one recheck pending when the locked reply repeats.
        wifiHandler!!.removeCallbacksAndMessages(null)
        wifiHandler!!.sendEmptyMessageDelayed(0,3000)
    }

    override fun handleMessage(msg: Message): Boolean {
        presenterOf(this).checkWifiState(carOf(this)!!.deviceCode,true)
        // Returning false lets the Handler go on with its own dispatch after this callback, as
        // Handler.Callback defines.
        return false
    }

    override fun onPause() {
        super.onPause()
        wifiHandler!!.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        wifiHandler?.removeCallbacksAndMessages(null)
    }

    fun presenterOf(activity: WifiInfoActivity) : WifiPresenter {
        return activity.getPresenter() as WifiPresenter
    }

    fun carOf(activity: WifiInfoActivity) : Car? {
        return activity.car
    }
}
