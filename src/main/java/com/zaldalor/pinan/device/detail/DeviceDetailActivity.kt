package com.zaldalor.pinan.device.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.bean.device.DeviceActivateStatus
import com.zaldalor.basemodule.bean.device.DeviceInfo
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.dialog.HintNormalDialog
import com.zaldalor.commonlibrary.event.EventBusUtils
import com.zaldalor.commonlibrary.event.EventMessage2
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.pinan.R
import com.zaldalor.pinan.activitys.device.DeviceActivateInfoActivity
import com.zaldalor.pinan.device.detail.contract.DeviceDetailContract.DeviceDetailView
import com.zaldalor.pinan.device.detail.presenter.DeviceDetailPresenter
import com.zaldalor.pinan.home.activity.HomeActivity

/**
 * goHome is filled from the "isGoHome" extra when ARouter injects this activity.
 */
@Route(path = "/main/DeviceDetailActivity")
class DeviceDetailActivity: AbsMvpActivity<BasePresenter<*, *>>(), View.OnClickListener, DeviceDetailView {

    /**
     * 返回按钮
     */
    private lateinit var ivBack: ImageView

    /**
     * 标题
     */
    private lateinit var tvTitle: TextView

    /**
     * 当前设备来源车辆
     */
    private var car: Car? = null

    private val unbindConfirmText = "确定解绑该即时判设备吗？"

    private var confirmDialog: HintNormalDialog? = null

    @JvmField
    var goHome = false

    override fun newPresenter(): BasePresenter<*, *> {
        return createDetailPresenter()
    }

    protected fun createDetailPresenter(): DeviceDetailPresenter {
        return DeviceDetailPresenter(this)
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        // Injection runs here, before initView and initData, so goHome is set before any exit path
        // can read it.
        ARouter.getInstance().inject(this)
        return R.layout.activity_device_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        ivBack = findViewById<ImageView>(R.id.iv_back)
        tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.setText("我的设备")
        ivBack.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_device_status).setOnClickListener(this)
        findViewById<Button>(R.id.btn_unbind_device).setOnClickListener(this)
    }

    override fun initData() {
        // Later calls use car!!, so getCarOrNew is relied on to return a non-null Car.
        car = CarStore().getCarOrNew()

        (presenter as DeviceDetailPresenter)
                .loadDeviceInfo(car!!.deviceCode, car!!.imei, 1, 0)
        (presenter as DeviceDetailPresenter)
                .loadActivateStatus()
    }

    override fun showDeviceInfo(deviceInfo: DeviceInfo) {
        // connected 1 and 2 both display as online; 0 and any other value display as offline.
        when (deviceInfo.connected) {
            0 -> {
                findViewById<TextView>(R.id.tv_device_status)
                        .setText(resources.getString(R.string.device_status_offline))
            }
            1, 2 -> {
                findViewById<TextView>(R.id.tv_device_status)
                        .setText(resources.getString(R.string.device_status_success))
            }
            else -> {
                findViewById<TextView>(R.id.tv_device_status)
                        .setText(resources.getString(R.string.device_status_offline))
            }
        }

        findViewById<TextView>(R.id.tv_device_number).setText(deviceInfo.imei.toString())
        // The version is shown only when it contains "_RMT_", and then only the text before its
        // first occurrence. For example, "V1.2_RMT_05" displays "V1.2". Otherwise the field keeps
        // its layout text.
        deviceInfo.version?.takeIf { it.isNotEmpty() }?.takeIf { it.contains("_RMT_") }?.also {
            val realVersion = it.substring(0, it.indexOf("_RMT_"))
            findViewById<TextView>(R.id.tv_device_version).setText(realVersion)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                exitPage()
            }
            // This click only arrives when showActivateStatus registered the listener, which
            // happens only for status 4.
            R.id.tv_device_activate -> {
                val i = Intent(this, DeviceActivateInfoActivity::class.java)
                startActivity(i)
            }
            R.id.tv_device_status -> {
                ARouter.getInstance().build("/main/DeviceStatusHintActivity").navigation()
            }
            R.id.btn_unbind_device -> {
                showUnbindDialog()
            }
            else -> {
            }
        }
    }

    private fun showUnbindDialog() {
        confirmDialog = HintNormalDialog(mContext)
        confirmDialog!!.setMessage(unbindConfirmText)
                .setConfirmListener {
                    // Unbinding is requested only when a car is loaded; the dialog closes either
                    // way.
                    car?.also {
                        (presenter as DeviceDetailPresenter).unbindDevice(car!!.deviceCode)
                    }
                    confirmDialog!!.dismiss()
                }
                .setCancelListener {
                    confirmDialog!!.dismiss()
                }
                .show()
    }

    /**
     * The system back press and the back icon share one exit rule.
     */
    override fun onBackPressed() {
        exitPage()
    }

    /**
     * When opened with isGoHome, HomeActivity is started before this page finishes; otherwise the
     * page just finishes.
     */
    private fun exitPage() {
        if (goHome) {
            val i = Intent(this, HomeActivity::class.java)
            startActivity(i)
        }
        finish()
    }

    /**
     * A successful unbind leaves the page by the same rule as the back press.
     */
    override fun onUnbindSuccess() {
        // As after a bind: the device tab fetches the car anew.
        EventBusUtils.postEvent(EventMessage2<Any>(1))
        exitPage()
    }

    override fun showActivateStatus(status: DeviceActivateStatus) {
        // The activate row and its click listener exist only for status 4.
        if(status.status != 4) {
            findViewById<LinearLayout>(R.id.ll_device_activate).setVisibility(View.GONE)
        } else {
            findViewById<LinearLayout>(R.id.ll_device_activate).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_device_activate).setOnClickListener(this)
        }
    }
}
