/*
 * Login screen that signs in either with a phone number and verification code or through WeChat
 * authorization. It hands network work to SignInPresenter and is routed onward through the
 * LoginContract.LoginView callbacks. initView wires the click listeners and calls AppManager's
 * finishAllActivity. initData restores the saved phone number and requests runtime permissions.
 * Asking for a code validates the phone, starts a 60-second countdown on the button and calls the
 * presenter, while a "code" extra arriving in onNewIntent triggers WeChat login.
 */
package com.zaldalor.pinan.mine.login.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.wxapi.WXAPIManager
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.event.EventBusUtils
import com.zaldalor.commonlibrary.event.EventMessage2
import com.zaldalor.commonlibrary.manager.AppManager
import com.zaldalor.commonlibrary.util.PlateValidator
import com.zaldalor.commonlibrary.util.PreferenceUtils2
import com.zaldalor.pinan.R
import com.zaldalor.pinan.home.activity.HomeActivity
import com.zaldalor.pinan.mine.login.contract.LoginContract
import com.zaldalor.pinan.mine.login.presenter.SignInPresenter
import com.umeng.analytics.MobclickAgent
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_login.*
import java.util.concurrent.TimeUnit

/**
 * 登录页面
 */
@Route(path = "/login/LoginActivity")
class LoginActivity : AbsMvpActivity<SignInPresenter>(), View.OnClickListener, LoginContract.LoginView {

    /**
     * Holds the running countdown so that onDestroy can dispose it.
     */
    private var countdownDisposable: Disposable? = null

    override fun newPresenter() = createPresenter()

    override fun getLayoutView(savedInstanceState: Bundle?) = R.layout.activity_login

    override fun initView(savedInstanceState: Bundle?) {
        // Html.fromHtml(String, int) exists only from API 24 (N), so older devices use the
        // one-argument form.
        val htmlText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(getString(R.string.login_protocol_notice), Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(getString(R.string.login_protocol_notice))
        }
        tv_agreement.text = htmlText

        btn_get_verify_code.setOnClickListener(this)
        tv_agreement.setOnClickListener(this)
        btn_login.setOnClickListener(this)
        iv_wechat_login.setOnClickListener(this)
        AppManager.getAppManager().finishAllActivity()
    }

    override fun initData() {
        // Prefills the phone field from the "phone_mobile" preference, which is empty if nothing
        // was saved.
        val phone = PreferenceUtils2.getValue("phone_mobile", "")
        et_user_phone.setText(phone)
        requestPermissions()
    }

    protected fun createPresenter() = SignInPresenter(this)

    /**
     * A non-empty "code" extra is passed to presenter.loginWithWeChat. The log records only
     * whether a code was present, not its value.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val code = intent?.getStringExtra("code")
        com.orhanobut.logger.Logger.d("LoginActivity:onNewIntent:hasCode:${!code.isNullOrEmpty()}")
        if (!code.isNullOrEmpty()) {
            presenter.loginWithWeChat(mContext, code!!)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_agreement -> ARouter.getInstance().build("/main/ProtocolActivity").navigation()

            R.id.btn_get_verify_code -> {
                val phone = et_user_phone.text.toString().trim()
                //校验手机号
                if (phone.isEmpty()) {
                    showToast("手机号不能为空")
                    return
                }
                // isPhoneValid shows its own toast on failure, so the caller only returns.
                if (!isPhoneValid(phone)) {
                    return
                }
                //开启倒计时
                countdownDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                        .map { 60 - it }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext {
                            // intervalRange(0, 60, 0, 1, SECONDS) emits 0..59 once per second,
                            // starting at once, and the map turns these into 60 down to 1. The
                            // button therefore shows 60 first and 1 last and stays disabled on
                            // every tick.
                            com.orhanobut.logger.Logger.d("LoginActivity:onClick:Flowable.intervalRange: $it")
                            btn_get_verify_code.isEnabled = false
                            btn_get_verify_code.setBackgroundResource(R.drawable.login_get_validate_press)
                            btn_get_verify_code.text = getString(R.string.time_remain, it)
                        }
                        .doAfterTerminate {
                            // This runs after the last tick completes, or on error, restoring the
                            // resend label and re-enabling the button. It does not run on dispose,
                            // so disposing in onDestroy skips it.
                            btn_get_verify_code.setText(R.string.resend_verify_code)
                            btn_get_verify_code.isEnabled = true
                            btn_get_verify_code.setBackgroundResource(R.drawable.login_validate_get)
                        }
                        .subscribe()

                // The countdown has already started before this request, whatever the request's
                // outcome. The same 12008 value is passed to loginWithPhone.
                presenter.sendVerifyCode(12008, phone)
            }

            R.id.btn_login -> {
                //手动输入手机号和验证码登录
                MobclickAgent.onEvent(mContext, "0_1")
                val phone = et_user_phone.text.toString().trim()
                val verifyCode = et_verify_code.text.toString().trim()
                // This defaults to true when never stored, so the agreement check fails only if
                // the preference was saved as false.
                val checkedProtocol = PreferenceUtils2.getValue("login_is_protocol", true)
                // The checks run in this order: phone empty, phone format, code empty, agreement,
                // then length. The first failure shows a toast and stops the login.
                if (phone.isEmpty()) {
                    showToast("手机号不能为空")
                    return
                }
                if (!isPhoneValid(phone)) {
                    return
                }
                if (verifyCode.isEmpty()) {
                    showToast(R.string.hint_captcha_empty)
                    return
                }
                if (!checkedProtocol) {
                    showToast(R.string.please_follow_agreement)
                    return
                }
                // After PlateValidator accepts the number, this further requires exactly 11
                // characters before loginWithPhone is called.
                if (phone.length != 11) {
                    showToast(R.string.phone_number_error)
                    return
                }
                presenter.loginWithPhone(mContext, phone, 12008, verifyCode)
            }

            R.id.iv_wechat_login -> {
                MobclickAgent.onEvent(this, "0_2")
                //微信登录
                if (WXAPIManager.getInstance().checkAvaliable()) {
                    WXAPIManager.getInstance().wxAuth("1")
                }
            }

            else -> {
            }
        }
    }

    private fun requestPermissions() {
        val requester = com.tbruyelle.rxpermissions2.RxPermissions(this)
        // The empty subscribe ignores whether each permission is granted or denied, so login
        // proceeds either way.
        requester.request("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION")
                .subscribe()
    }

    /**
     * Returns true only for a non-empty number that PlateValidator.isPhoneNumber accepts, and each
     * rejection shows its own toast.
     */
    private fun isPhoneValid(phone: String): Boolean {
        when {
            phone.isEmpty() -> {
                showToast(R.string.hint_phone_empty)
                return false
            }

            !PlateValidator.isPhoneNumber(phone) -> {
                showToast(R.string.phone_number_error)
                return false
            }

            else -> {
                return true
            }
        }
    }

    /**
     * goHome, showBindWechat and showDeviceActivate finish this screen after navigating, while
     * showBindMobile and showBindDevice leave it in place.
     */
    override fun goHome() {
        startActivity(HomeActivity::class.java)
        finish()
    }

    override fun showBindWechat() {
        ARouter.getInstance().build("/main/BindWechatActivity").navigation()
        finish()
    }

    override fun showDeviceActivate() {
        ARouter.getInstance().build("/main/DeviceActivateInfoActivity").withInt("intentFlow",
                1).navigation()
        finish()
    }

    override fun showBindMobile(wxId: Long) {
        ARouter.getInstance().build("/main/BindMobileActivity").withLong("wx_id", wxId).navigation()
    }

    override fun showBindDevice() {
        // The sticky event with code 109 is removed before the device-binding screen opens.
        EventBusUtils.removeStickyEvent(EventMessage2<Any>(109))
        ARouter.getInstance().build("/main/BindDeviceActivity").navigation()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops an unfinished countdown so its callbacks no longer touch this activity's views
        // after destruction.
        countdownDisposable?.dispose()
    }
}
