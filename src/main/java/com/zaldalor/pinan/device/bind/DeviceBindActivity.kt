/*
 * Lets the user enter or scan a device code and then moves on to plate binding. initData first
 * checks for a stored car. If there is none, it sends the user to brand selection and closes this
 * screen. Clicks lead to three things: scanning, which sits behind a camera permission check; code
 * validation, which forwards the code to BindLicensePlateActivity; or a web page. A sticky
 * EventBus code kept in eventCode decides, on exit, whether HomeActivity opens before the screen
 * finishes. EventBus registration happens in getLayoutView and is undone in onDestroy.
 */
package com.zaldalor.pinan.device.bind

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.orhanobut.logger.Logger
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.basemodule.view.ClearEditText
import com.zaldalor.basemodule.webview.WebViewActivity
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.commonlibrary.event.EventBusUtils
import com.zaldalor.commonlibrary.event.EventMessage2
import com.zaldalor.pinan.R
import com.zaldalor.pinan.activitys.device.CaptureCodeActivity
import com.zaldalor.pinan.home.activity.HomeActivity
import com.zaldalor.pinan.utils.PinanApplication
import com.tbruyelle.rxpermissions2.RxPermissions

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 绑定设备
 */
@Route(path = "/main/BindDeviceActivity")
class DeviceBindActivity : AbsActivity(), View.OnClickListener {

    private lateinit var mIvBack: ImageView
    private lateinit var mTvTitle: TextView
    /**
     * Created only after a car is found in initData. requestCameraPermission dereferences it with
     * !!, so it depends on that order.
     */
    private var permissionRequester: RxPermissions? = null
    private var car: Car? = null
    /**
     * Holds the last code received from a sticky EventMessage2. It stays 0 until one arrives, and
     * exitBind compares it with 109.
     */
    private var eventCode: Int = 0

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        // Registering makes EventBus deliver the latest sticky EventMessage2 to onStickyEvent.
        // onDestroy unregisters, so these two calls must stay paired.
        EventBusUtils.register(this)
        return R.layout.activity_device_bind
    }

    override fun initView(savedInstanceState: Bundle?) {
        mIvBack = findViewById(R.id.iv_back)
        mTvTitle = findViewById(R.id.tv_title)
        mTvTitle.setText(R.string.bind_device)
        (getApplication() as PinanApplication).registerActivity(this)
    }

    override fun initData() {
        setListeners()
        // Only the first stored car is checked. With none, the flow stops here and no permission
        // requester is created.
        car = CarStore().getFirstCar()
        if (car == null) {
            showToast("请先添加车辆")
            ARouter.getInstance().build("/main/ChooseBrandActivity")
                    .navigation()
            // The return after finish keeps the rest of initData from running on a screen that is
            // already closing.
            finish()
            return
        }
        permissionRequester = RxPermissions(this@DeviceBindActivity)
    }

    private fun setListeners() {
        mIvBack.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_scan_device_code).setOnClickListener(this)
        findViewById<Button>(R.id.btn_next).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_buy_device).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> exitBind()

            R.id.iv_scan_device_code -> requestCameraPermission()

            R.id.btn_next -> submitDeviceCode()

            R.id.tv_buy_device -> {
                val intent = Intent(mContext, WebViewActivity::class.java)
                intent.putExtra("title", "示例商城")
                intent.putExtra("webViewUrl", "https://shop.example/store")
                startActivity(intent)
            }
        }
    }

    private fun requestCameraPermission() {
        // The callback gets true only when CAMERA is granted, and then the capture screen opens
        // with request code 1. On denial, a dialog offers to open this app's system settings page,
        // built from packageName, so the user can grant the permission there.
        permissionRequester!!.request(Manifest.permission.CAMERA)
                .subscribe {
                    if (it!!) {
                        val intent = Intent()
                        intent.setClass(mContext, CaptureCodeActivity::class.java)
                        startActivityForResult(intent, 1)
                    } else {
                        AlertDialog.Builder(mContext)
                                .setTitle("提示")
                                .setMessage(resources.getString(R.string.permission_camera))
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定") { dialog, which ->
                                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    intent.data = Uri.fromParts("package", packageName, null)
                                    startActivity(intent)
                                }
                                .show()
                    }
                }

    }

    private fun submitDeviceCode() {
        val etDeviceCode = findViewById<ClearEditText>(R.id.et_device_code)
        // The code is trimmed first, so an entry of only spaces counts as empty. Codes shorter
        // than 15 characters are rejected: a 14-character entry, for example, shows an error toast
        // and starts nothing. Codes of 15 or more characters pass unchanged.
        val imei = etDeviceCode.text.toString().trim()
        if (TextUtils.isEmpty(imei)) {
            showToast("请输入后视镜编码")
            return
        }
        if (imei.length < 15) {
            showToast("视镜编码输入有误")
            return
        }
        val intent = Intent(this, BindLicensePlateActivity::class.java)
        intent.putExtra("imei", imei)
        startActivity(intent)
    }

    /**
     * Because delivery is sticky, an event posted before this activity registered still reaches
     * it, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onStickyEvent(event: EventMessage2<*>) {
        Logger.d("devTag:onStickyEvent eventIntent-->" + event.code)
        eventCode = event.code
    }

    override fun onBackPressed() {
        exitBind()
    }

    /**
     * 退出绑定
     */
    private fun exitBind() {
        // The home screen starts before closing only when the recorded sticky code is 109. For any
        // other code, including the default 0, the activity just finishes. Both the back arrow and
        // the system back button end up here.
        if (eventCode == 109) {
            startActivity(Intent(this, HomeActivity::class.java))
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    companion object
}
