/*
 * Shows the end of the device-binding flow. After the views are wired, initData reads the plate
 * passed by the previous screen and asks ActivatePresenter for the activation status. That status
 * comes back through showActivateStatus, which switches between the success and fail layouts. A
 * sticky EventBus message, received once the activity registers in getLayoutView, sets mEventCode,
 * and that code decides where the option button leads. Leaving through the option button, the back
 * icon or the system back key also closes the activities tracked under "Bind" in AppManager, and
 * onDestroy posts an event with code 1 before unregistering.
 */
package com.zaldalor.pinan.device.bind

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.TextUtils
import com.zaldalor.basemodule.bean.device.DeviceActivateStatus
import com.zaldalor.basemodule.dao.UserStore
import com.zaldalor.commonlibrary.event.EventBusUtils
import com.zaldalor.commonlibrary.event.EventMessage2
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.manager.AppManager
import com.zaldalor.pinan.R
import com.zaldalor.pinan.activitys.device.DeviceActivateInfoActivity
import com.zaldalor.pinan.device.bind.presenter.ActivatePresenter
import com.zaldalor.pinan.device.bind.view.ActivateContract
import com.zaldalor.pinan.home.activity.HomeActivity
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 绑定设备完成页面
 */
class BindDeviceCompleteActivity : AbsMvpActivity<ActivatePresenter>(), View.OnClickListener, ActivateContract.ActivateView {
    private lateinit var mIvBack: ImageView //返回键
    private lateinit var mTvTitle: TextView //标题
    private lateinit var mTvComplete: TextView //完成
    /**
     * This default applies when no sticky event arrives. On the option button, 109 opens
     * HomeActivity, 110 only finishes this screen, and any other code routes to the device detail
     * screen.
     */
    private var mEventCode: Int = 109
    /**
     * Stays empty unless the launching intent carries "licensePlate", and the plate rows are
     * filled only when it is non-empty.
     */
    private var mLicensePlate: String = ""


    override fun newPresenter(): ActivatePresenter = ActivatePresenter(this)

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        // Registering here delivers any sticky EventMessage2 that was already posted, so
        // mEventCode reflects it before the user taps anything; the matching unregister happens in
        // onDestroy.
        EventBusUtils.register(this)
        return R.layout.activity_bind_device_complete
    }

    override fun initView(savedInstanceState: Bundle?) {
        mIvBack = findViewById(R.id.iv_back)
        mTvTitle = findViewById(R.id.tv_title)
        mTvComplete = findViewById(R.id.tv_option)
        mTvTitle.text = resources.getString(R.string.complete_bind_tip)
        // The title bar's option text is reused as the complete button, so it has to be made
        // visible here.
        mTvComplete.visibility = View.VISIBLE
        setClickListeners()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onStickyEvent(event: EventMessage2<*>) {
        // Any EventMessage2 matches, so the latest sticky message of this class overwrites the
        // code; for example, a code of 110 makes the complete button only finish this screen.
        mEventCode = event.code
        Log.e("nanTag", "bindDeviceCompleteActivity eventCode---->${mEventCode}")
    }

    override fun initData() {
        if (null != intent) {
            mLicensePlate = intent.getStringExtra("licensePlate")
        }
        // The answer arrives in showActivateStatus, which reads mLicensePlate, so the plate must
        // be read before this call.
        presenter.loadActivateStatus()
    }

    private fun setClickListeners() {
        mIvBack.setOnClickListener(this)
        mTvComplete.setOnClickListener(this)
        findViewById<View>(R.id.iv_device_activate).setOnClickListener(this)
        findViewById<View>(R.id.iv_authentication).setOnClickListener(this)
    }

    private fun showEmptyStatus() {

    }

    override fun showActivateStatus(deviceActivateStatus: DeviceActivateStatus?) {
        // A null status leaves the layout as inflated, because showEmptyStatus does nothing.
        deviceActivateStatus?.let {
            updateActivateStatusViews(it)
        }?: run{
            showEmptyStatus()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_option -> {
                when (mEventCode) {
                    109 -> {
                        startActivity(Intent(this, HomeActivity::class.java))
                    }
                    110 -> {
                        finish()
                    }
                    else -> {
                        ARouter.getInstance()
                                .build("/main/DeviceDetailActivity")
                                .withBoolean("isGoHome",true)
                                .navigation()
                    }
                }

                // Runs after whichever branch was taken and closes the activities tracked under
                // "Bind"; this method finishes the screen directly only in the 110 branch.
                AppManager.getAppManager().finishActivity("Bind")
            }

            R.id.iv_back -> {
                // Gives the same exit as onBackPressed, except that this screen finishes itself
                // explicitly.
                startActivity(Intent(this, HomeActivity::class.java))
                AppManager.getAppManager().finishActivity("Bind")
                finish()
            }

            R.id.iv_device_activate -> {
                // Records an analytics event, then opens the activation info screen with
                // intentFlow 1 and closes this one.
                MobclickAgent.onEvent(this, "0_3_4")
                startActivity(Intent(this@BindDeviceCompleteActivity, DeviceActivateInfoActivity::class.java)
                        .putExtra("intentFlow", 1))

                finish()
            }

            R.id.iv_authentication -> {
                ARouter.getInstance()
                        .build("/main/AuthenticationActivity")
                        .navigation()
            }

            else -> {
            }
        }
    }

    override fun onDestroy() {
        // Posted on every destroy, whichever exit closed the screen, so subscribers receive code 1
        // each time.
        postEventCode()
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    /**
     * 发送事件码 1
     */
    private fun postEventCode() {
        EventBusUtils.postEvent(EventMessage2<Any>(1))
    }


    /**
     * 返回键实现主页跳转
     */
    override fun onBackPressed() {
        startActivity(Intent(this, HomeActivity::class.java))
        AppManager.getAppManager().finishActivity("Bind")
        // super.onBackPressed finishes this activity after HomeActivity has been started and the
        // "Bind" activities have been closed.
        super.onBackPressed()

    }

    /**
     * 更新激活状态相关view
     */
    private fun updateActivateStatusViews(deviceActivateStatus: DeviceActivateStatus) {
        // Status 4 selects the fail layout, and every other value, such as 0 or 3, selects
        // success. The plate goes to tv_license_plate1 on fail and to tv_license_plate2 on
        // success. On success the authentication entry is hidden only when the first stored user
        // has certified equal to 1.
        if (4 != deviceActivateStatus.status) {
            findViewById<LinearLayout>(R.id.ll_device_activate_success).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_device_activate_fail).visibility = View.GONE
            if (!TextUtils.isEmpty(mLicensePlate)) {
                findViewById<TextView>(R.id.tv_license_plate2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_license_plate2).text = mLicensePlate
            }
            if (UserStore().getFirstUser().certified == 1) {
                findViewById<ImageView>(R.id.iv_authentication).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.iv_authentication).visibility = View.VISIBLE
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_device_activate_success).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_device_activate_fail).visibility = View.VISIBLE
            if (!TextUtils.isEmpty(mLicensePlate)) {
                findViewById<TextView>(R.id.tv_license_plate1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_license_plate1).text = mLicensePlate
            }
        }
    }


}
