/*
 * Links a phone number to the WeChat account whose id arrives in the route's wx_id extra. The
 * screen closes at once when no id arrived. The get-code button checks the phone, starts a
 * 60-second countdown on itself and asks the presenter for an SMS code. The bind button checks the
 * phone and code again, then passes them with wxId to the presenter. The navigate methods are the
 * BindMobileView callbacks; each opens another route and finishes this screen. The countdown
 * subscription is kept in a field so onDestroy can dispose it.
 */
package com.zaldalor.pinan.mine.login.bindmobile.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.view.ClearEditText
import com.zaldalor.commonlibrary.event.EventBusUtils
import com.zaldalor.commonlibrary.event.EventMessage2
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.manager.AppManager
import com.zaldalor.commonlibrary.util.PlateValidator
import com.zaldalor.pinan.R
import com.zaldalor.pinan.mine.login.bindmobile.contract.BindMobileContract
import com.zaldalor.pinan.mine.login.bindmobile.presenter.BindMobilePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

@Route(path = "/main/BindMobileActivity")
class BindMobileActivity : AbsMvpActivity<BindMobilePresenter>(), View.OnClickListener, BindMobileContract.BindMobileView {


    @JvmField var wxId:Long = 0

    private var backButton:ImageView? = null
    private var titleView:TextView? = null
    private var optionButton:ImageView? = null

    /**
     * Held so onDestroy can stop the countdown before its callbacks touch views of a destroyed
     * screen.
     */
    private var countdownDisposable:Disposable? = null



    override fun newPresenter() = createPresenter()

    override fun getLayoutView(savedInstanceState: Bundle?) :Int{
        // Injection happens here, so wxId is read from the intent when the layout is requested.
        ARouter.getInstance().inject(this)
        return R.layout.activity_bind_mobile
    }

    protected fun createPresenter(): BindMobilePresenter {
        return BindMobilePresenter(this)
    }


    override fun initView(savedInstanceState: Bundle?) {
        backButton = this.findViewById(R.id.iv_back)
        titleView = this.findViewById(R.id.tv_title)
        optionButton = this.findViewById(R.id.iv_option)

        titleView!!.setText(R.string.title_bind_phone)
        optionButton!!.setImageResource(R.mipmap.base_ic_option)

        // A zero id means no usable WeChat account came in, so the screen shows a toast and
        // closes, and no click listeners are attached.
        if (wxId == 0L) {
            showToast("获取微信信息失败")
            this.finish()
            return
        }
        backButton!!.setOnClickListener(this)
        this.findViewById<Button>(R.id.btn_get_verify_code).setOnClickListener(this)
        this.findViewById<Button>(R.id.btn_bind).setOnClickListener(this)
    }

    override fun initData() {

    }

    override fun onDestroy() {
        countdownDisposable?.dispose()
        super.onDestroy()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> this.finish()
            R.id.btn_get_verify_code -> {
                val phone = findViewById<ClearEditText>(R.id.et_user_phone).text.toString()
                // Trimmed before checking, so leading or trailing spaces alone do not make a valid
                // number fail.
                val ipone = phone.trim()
                // validatePhone has already shown the reason, so nothing starts: no countdown and
                // no request.
                if (!validatePhone(ipone))
                    return
                //启动定时器
                countdownDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                        .map(CountdownMapper)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(Consumer<Long> {
                            // Each tick keeps the button disabled and shows the seconds left;
                            // through CountdownMapper the first tick shows 60 and the 60th shows
                            // 1.
                            findViewById<Button>(R.id.btn_get_verify_code).setEnabled(false)
                            findViewById<Button>(R.id.btn_get_verify_code).setBackgroundResource(R.drawable.login_get_validate_press)
                            findViewById<Button>(R.id.btn_get_verify_code).setText(getString(R.string.time_remain, it))
                        })
                        .doOnComplete(Action {
                            // Runs after the 60th tick, about 59 seconds after the first, and
                            // restores the button with the resend text.
                            findViewById<Button>(R.id.btn_get_verify_code).setText(R.string.resend_verify_code)
                            findViewById<Button>(R.id.btn_get_verify_code).setEnabled(true)
                            findViewById<Button>(R.id.btn_get_verify_code).setBackgroundResource(R.drawable.login_validate_get)
                        })
                        .subscribe()
                // The code request goes out just after the countdown starts; 12001 is the same
                // type value bindMobile sends below.
                presenter.requestSmsCode(12001,ipone)
            }
            R.id.btn_bind -> {
                // The phone is checked again because the field can be edited after the code was
                // requested.
                val phone = findViewById<ClearEditText>(R.id.et_user_phone).text.toString()
                val ipone = phone.trim()
                if (!validatePhone(ipone))
                    return
                val verfiyCode = findViewById<ClearEditText>(R.id.et_verify_code).text.toString()
                val trim = verfiyCode.trim()
                val smsCode = trim
                // A blank or whitespace-only code is rejected here, before any request is made.
                if (TextUtils.isEmpty(trim)) {
                    showToast(R.string.please_enter_verify_code)
                    return
                }
                presenter.bindMobile(mContext,wxId,ipone,12001,smsCode)
            }
        }
    }

    /**
     * 验证手机号是否有效
     */
    private fun validatePhone(phone: String): Boolean {
        // Empty input is tested first, so it gets its own message rather than the format error.
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.hint_phone_empty)
            return false
        } else {
            if (!PlateValidator.isValid(phone)) {
                showToast(R.string.phone_number_error)
                return false
            }
        }
        return true
    }


    /**
     * 跳转到首页
     */
    @SuppressLint("WrongConstant")
    override fun navigateHome() {
        // With CLEAR_TOP, any screens above an existing HomeActivity in its task are closed; the
        // current screen is then finished separately.
        ARouter.getInstance()
                .build("/main/HomeActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation()
        AppManager.getInstance().finishCurrentActivity()
    }

    /**
     * 跳转到设备激活页面
     */
    override fun navigateDeviceActivate() {
        ARouter.getInstance().build("/main/DeviceActivateInfoActivity").withInt("intentFlow", 1).navigation()
        AppManager.getInstance().finishCurrentActivity()
    }

    /**
     * 跳转到设备绑定页面
     */
    override fun navigateBindDevice() {
        // Removes a sticky EventMessage2 with code 109 before the device-binding screen opens.
        EventBusUtils.removeStickyEvent(EventMessage2<Any>(109))
        ARouter.getInstance().build("/main/BindDeviceActivity").navigation()
        AppManager.getInstance().finishCurrentActivity()
    }

    /**
     * Turns the 0-based tick index into seconds remaining: tick 0 gives 60, tick 59 gives 1.
     */
    private object CountdownMapper : Function<Long, Long> {
        override fun apply(it: Long): Long {
            return 60 -it
        }
    }


}
