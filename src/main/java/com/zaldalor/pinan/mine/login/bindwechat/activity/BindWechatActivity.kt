/*
 * Shows the WeChat binding screen. Tapping the bind image starts a WeChat authorization, and the
 * returned code arrives through onNewIntent, which hands it to the presenter's bindWechat. The
 * skip option instead routes by the first stored car: deviceType 1 asks the presenter for the
 * device activation status, and any other car, or no car, goes to device binding. The presenter
 * answers through the three navigate methods, each of which opens a routed screen and then calls
 * AppManager's finishActivity. The binding flag links onNewIntent to the onResume that follows it.
 */
package com.zaldalor.pinan.mine.login.bindwechat.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.basemodule.wxapi.WXAPIManager
import com.zaldalor.commonlibrary.event.EventBusUtils
import com.zaldalor.commonlibrary.event.EventMessage2
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.manager.AppManager
import com.zaldalor.pinan.R
import com.zaldalor.pinan.mine.login.bindwechat.contract.BindWechatContract
import com.zaldalor.pinan.mine.login.bindwechat.presenter.BindWechatPresenter
import com.umeng.analytics.MobclickAgent

@Route(path = "/main/BindWechatActivity")
class BindWechatActivity : AbsMvpActivity<BindWechatPresenter>(), View.OnClickListener, BindWechatContract.View2 {

    private var backIcon: ImageView? = null//返回按钮
    private var titleView: TextView? = null//标题
    private var optionView: TextView? = null//右侧按钮
    /**
     * Set only in onNewIntent when a code arrives and cleared in every onResume, so it holds back
     * exactly one dismissLoadingDialog call.
     */
    private var binding = false

    override fun newPresenter() = createPresenter()

    protected fun createPresenter(): BindWechatPresenter = BindWechatPresenter(this)

    override fun getLayoutView(savedInstanceState: Bundle?): Int = R.layout.activity_bind_wx

    override fun initView(savedInstanceState: Bundle?) {
        backIcon = findViewById(R.id.iv_back) as ImageView?
        titleView = findViewById(R.id.tv_title) as TextView?
        optionView = findViewById(R.id.tv_option) as TextView?
        backIcon?.visibility = View.GONE
        optionView?.visibility = View.VISIBLE
        titleView?.setText(R.string.title_bind_wx)
        optionView?.setText(R.string.jump)
        optionView?.setOnClickListener(this)
        (findViewById(R.id.iv_bind_wx) as ImageView).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_bind_wx -> {
                MobclickAgent.onEvent(this,"0_1_1")
                // If checkAvaliable returns false, the tap does nothing beyond the analytics
                // event.
                if (WXAPIManager.getInstance().checkAvaliable()) {
                    WXAPIManager.getInstance().wxAuth("2")
                }
            }
            R.id.tv_option -> {
                val car = CarStore().getFirstCar()

                if (car != null && car.deviceType == 1) {
                    (getPresenter() as BindWechatPresenter).checkDeviceActivateStatus()
                } else {
                    navigateBindDevice()
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val code = intent.getStringExtra("code")

        // An empty or missing code means no bind will start, so the loading dialog is dismissed
        // here instead.
        if (!TextUtils.isEmpty(code)) {
            binding = true
            (getPresenter() as BindWechatPresenter).bindWechat(code)
        } else {
            dismissLoadingDialog()
        }
    }

    override fun initData() {

    }

    override fun onResume() {
        // Clears any loading dialog still showing when this screen returns to the foreground, but
        // not the one of the bind that onNewIntent has just started.
        if (!binding) dismissLoadingDialog()
        binding = false
        super.onResume()
    }

    override fun onBackPressed() {
        // After the default back handling, the screen still routes home and finishes through
        // AppManager.
        super.onBackPressed()
        navigateHome()
    }

    //导航到首页
    override fun navigateHome() {
        ARouter.getInstance().build("/main/HomeActivity").navigation()
        AppManager.getInstance().finishActivity()
    }

    //导航到设备激活信息
    override fun navigateDeviceActivate() {
        ARouter.getInstance().build("/main/DeviceActivateInfoActivity")
                .withInt("intentFlow", 1)
                .navigation()
        AppManager.getInstance().finishActivity()
    }

    override fun navigateBindDevice() {
        // Posts an EventMessage2 with code 109 and a null payload before the bind device screen is
        // opened.
        EventBusUtils.post(EventMessage2<Any>(109, null))
        ARouter.getInstance().build("/main/BindDeviceActivity").navigation()
        AppManager.getInstance().finishActivity()
    }
}
