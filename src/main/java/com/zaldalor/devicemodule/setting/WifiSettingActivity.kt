/*
 * Edits the hotspot name and password of the current car's device through WifiPresenter. initData
 * shows the loading state and asks for the current settings, and showWifiInfo fills both fields
 * and switches to content. Tapping the option text validates the input, stores it in ssid and
 * password, sets isCommit and sends it with setWifi. Presenter callbacks decide what follows:
 * locked or waking replies schedule a recheck 3 s later through wifiHandler, and success resends
 * the pending values. The next info report ends the commit with a toast.
 */
package com.zaldalor.devicemodule.setting

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.basemodule.util.WeakRefHandler
import com.zaldalor.basemodule.view.ClearEditText
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout
import com.zaldalor.devicemodule.R
import com.zaldalor.devicemodule.bean.DeviceWifiInfoBean
import com.zaldalor.devicemodule.setting.contract.WifiContract
import com.zaldalor.devicemodule.setting.presenter.WifiPresenter

@Route(path = "/device/WifiSettingActivity")
class WifiSettingActivity : AbsMvpActivity<WifiPresenter>(), Handler.Callback, View.OnClickListener, WifiContract.WifiView {

    private lateinit var mIvBack: ImageView
    private lateinit var mTvTitle: TextView
    private lateinit var mTvOption: TextView

    private var wifiHandler: WeakRefHandler? = null
    private var car: Car? = null

    /**
     * True from a validated submit until the next showWifiInfo; it chooses between the typed
     * values and empty strings in showWifiSuccess and controls whether the success toast is shown.
     */
    private var isCommit : Boolean = false
    private var ssid : String? = null
    private var password : String? = null


    override fun newPresenter(): WifiPresenter {
        return WifiPresenter(this)
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_wifi_setting
    }

    override fun initView(savedInstanceState: Bundle?) {
        mIvBack = findViewById(R.id.iv_back)
        mTvTitle = findViewById(R.id.tv_title)
        mTvOption = findViewById(R.id.tv_option)

        mTvTitle.text = "后视镜热点名称"
        mTvOption.text = "完成"
        mTvOption.visibility = View.VISIBLE

        mIvBack.setOnClickListener(this)
        mTvOption.setOnClickListener(this)
    }

    override fun initData() {
        car = CarStore().getCarOrNew()
        findViewById<MultiStateLinearLayout>(R.id.state_layout).showLoading()

        presenterOf(this).checkWifiState(carOf(this)!!.deviceCode,true)
        wifiHandler = WeakRefHandler(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_option -> {
                // Input is trimmed before the checks, so a name made only of spaces counts as
                // empty.
                ssid = findViewById<ClearEditText>(R.id.et_wifi_name).text.toString().trim()
                if (TextUtils.isEmpty(ssid)) {
                    showToast("请填写热点名称")
                    return
                }

                password = findViewById<ClearEditText>(R.id.et_wifi_pwd).text.toString().trim()
                if (TextUtils.isEmpty(password)) {
                    showToast("请填写热点密码")
                    return
                } else {
                    // Length is measured after trimming: " abc1234 " becomes "abc1234", which has
                    // 7 characters and is rejected.
                    if (password!!.length < 8) {
                        showToast("热点密码长度不能小于8位")
                        return
                    }
                }

                // Set just before sending, so the callbacks that follow treat this request as a
                // user commit.
                isCommit = true
                presenterOf(this).setWifi(carOf(this)!!.deviceCode,null, ssid, password)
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

        if (isCommit) {
            showToast("设置成功")
        }
        // Cleared on every info report, so the toast appears at most once per submit.
        isCommit = false

        // The device's values replace whatever the user typed, and this happens after a submit
        // too.
        findViewById<ClearEditText>(R.id.et_wifi_name).setText(deviceWifiInfo.name)
        findViewById<ClearEditText>(R.id.et_wifi_pwd).setText(deviceWifiInfo.password)
    }

    override fun showRetryPrompt() {
        // Unlike the switch screen, waking is only shown as a toast here; the layout stays as it
        // is while message 0, delayed by 3000 ms, makes handleMessage check again.
        showToast("唤醒中...")
        wifiHandler!!.sendEmptyMessageDelayed(0,3000)
    }

    override fun showWifiFailed() {
        // isCommit stays set here, so a later success still resends the typed values.
        wifiHandler!!.removeCallbacksAndMessages(null)
    }

    override fun showWifiSuccess() {
        wifiHandler!!.removeCallbacksAndMessages(null)

        if (isCommit) {
            // ssid and password hold the last validated input, so a commit is resent unchanged.
            presenterOf(this).setWifi(carOf(this)!!.deviceCode,null, ssid, password)
        } else {
            presenterOf(this).setWifi(carOf(this)!!.deviceCode,null, "", "")
        }
    }

    override fun showWifiBusy() {
        showToast("设备处于离线状态")
    }

    override fun showWifiLocked() {
        showToast("设备启动中...")
        // Clearing before sending keeps at most one recheck pending.
        wifiHandler!!.removeCallbacksAndMessages(null)
        wifiHandler!!.sendEmptyMessageDelayed(0,3000)
    }

    override fun handleMessage(msg: Message): Boolean {
        presenterOf(this).checkWifiState(carOf(this)!!.deviceCode,true)
        return false
    }

    override fun onPause() {
        super.onPause()
        // Pending rechecks stop while the screen is paused.
        wifiHandler!!.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        wifiHandler?.removeCallbacksAndMessages(null)
    }

    fun presenterOf(activity: WifiSettingActivity) : WifiPresenter {
        return activity.getPresenter() as WifiPresenter
    }

    fun carOf(activity: WifiSettingActivity) : Car? {
        return activity.car
    }
}
