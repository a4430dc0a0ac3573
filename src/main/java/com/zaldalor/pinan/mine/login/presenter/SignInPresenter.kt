/*
 * Drives the sign-in screen. It requests verification codes, logs in by phone or by WeChat code,
 * and tells the view which screen comes next. Each login runs its requests in order: authenticate,
 * fetch user info, then zip the user-settings and account-binding requests through a merger and a
 * checker into one verdict. A successful verdict routes to binding WeChat, binding a device, or
 * checking device activation, where the activation status picks the activation screen or home. The
 * loading indicator shown at the start is hidden on each handleResult branch that ends the flow,
 * and in verifyDeviceActivation on completion.
 */
package com.zaldalor.pinan.mine.login.presenter

import android.content.Context
import android.text.TextUtils

import cn.jpush.android.api.JPushInterface

import com.zaldalor.basemodule.bean.User
import com.zaldalor.basemodule.bean.device.DeviceActivateStatus
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.PublicException
import com.zaldalor.pinan.R
import com.zaldalor.pinan.bean.user.WxAuth
import com.zaldalor.pinan.mine.login.contract.LoginContract
import com.zaldalor.pinan.mine.login.model.LoginModel
import com.zaldalor.pinan.setting.notifysetting.bean.UserSetBean

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 登录页面Presenter
 */
class SignInPresenter(view: LoginContract.LoginView) : BasePresenter<LoginContract.LoginView,
        LoginModel>(view) {
    /**
     * Supplies the LoginModel that the base presenter exposes as getModel().
     */
    override fun createModel(): LoginModel {
        return LoginModel()
    }

    /**
     * 发送验证码
     */
    fun sendVerifyCode(action: Int, mobile: String) {
        // The result is only reported as a tip. Success shows a fixed message, failure shows the
        // response's own message, and the view is not otherwise changed.
        getModel().requestVerifyCode(action, mobile)
                .compose(getView().bindToLifecycle())
                .subscribe(object : BaseObserver<String>() {
                    override fun handleResult(response: BaseResponse<String>) {
                        if (response.isOk()) {
                            getView().showErrorTip("发送成功")
                        } else {
                            getView().showErrorTip(response.msg)
                        }
                    }
                })
    }

    /**
     * 登录
     */

    fun loginWithPhone(context: Context, phone: String, type: Int, code: String) {
        // Read once here and captured by the nested callbacks that later pass it to bindWxAccount.
        val regId = JPushInterface.getRegistrationID(context)
        getView().showLoading(context.getString(R.string.sign_in_loading))
        // concatMap makes the user-info request wait for bindMobile. A failed bind becomes a
        // PublicException, so getUserInfo is never called for it.
        getModel().bindMobile(phone, type, code)
                .concatMap(object : Function<BaseResponse<String>, Observable<BaseResponse<User>>> {
                    override fun apply(stringBaseResponse: BaseResponse<String>): Observable<BaseResponse<User>> {
                        return if (stringBaseResponse.isOk()) {
                            getModel().getUserInfo(1, 1, 1)
                        } else {
                            val e = PublicException(stringBaseResponse.code,
                                    stringBaseResponse.msg)
                            Observable.error<BaseResponse<User>>(e)
                        }
                    }
                })
                .compose(getView().bindToLifecycle())
                .subscribe(object : BaseObserver<User>() {
                    override fun handleResult(response: BaseResponse<User>) {
                        if (response.isOk()) {
                            val data = response.data
                            // An ok response with no user still ends the flow, because the routing
                            // below needs the user's wxUid and car fields.
                            if (data == null) {
                                getView().hideLoading()
                                getView().showErrorTip("获取用户信息失败")
                            } else {
                                // This starts only after user info arrives. zip waits for one
                                // response from each request, LoginResultMerger folds them into
                                // one, and LoginResultChecker turns a failed merge into an error;
                                // data comes from the enclosing callback.
                                Observable.zip<BaseResponse<UserSetBean>, BaseResponse<String>, BaseResponse<String>>(getModel().getUserSettings(),
                                        getModel().bindWxAccount(regId, 0), LoginResultMerger).concatMap(LoginResultChecker)
                                        .compose(getView().bindToLifecycle())
                                        .subscribe(object : BaseObserver<String>() {
                                            override fun handleResult(loginResultResponse: BaseResponse<String>) {
                                                if (loginResultResponse.isOk()) {
                                                    // Order matters: a user with wxUid 0 is sent to bind
                                                    // WeChat even if the car has deviceType 1. Otherwise
                                                    // deviceType 1 leads to the activation check, and
                                                    // any other car, or no car, asks for device binding.
                                                    if (data.wxUid == 0L) {
                                                        getView().hideLoading()
                                                        //跳转绑定微信提示
                                                        getView().showBindWechat()
                                                    } else if (data.car != null && data.car.deviceType == 1) {
                                                        //检测设备是否已激活
                                                        verifyDeviceActivation()
                                                    } else {
                                                        getView().hideLoading()
                                                        //跳转绑定设备提示
                                                        getView().showBindDevice()

                                                    }

                                                } else {
                                                    // On a failed verdict, the tip is shown before
                                                    // loading is hidden, and no navigation call is made.
                                                    getView().showErrorTip(loginResultResponse.msg)
                                                    getView().hideLoading()
                                                }
                                            }
                                        })

                            }

                        } else {
                            // Reached when bindMobile succeeded but the user-info response was not
                            // ok; its message is shown.
                            getView().hideLoading()
                            getView().showErrorTip(response.msg)
                        }
                    }
                })
    }

    /**
     * 微信登录
     */
    fun loginWithWeChat(context: Context, code: String) {
        // Same role as in loginWithPhone: captured for bindWxAccount once user info arrives.
        val regId = JPushInterface.getRegistrationID(context)
        getView().showLoading(context.getString(R.string.sign_in_loading))
        // Unlike the phone flow, each step here is its own nested subscription instead of a
        // concatMap chain, so each level checks isOk itself.
        getModel().wechatAuth(code)
                .compose(getView().bindToLifecycle())
                .subscribe(object : BaseObserver<WxAuth>() {
                    override fun handleResult(response: BaseResponse<WxAuth>) {
                        if (response.isOk()) {
                            val wxAuth = response.data
                            // Missing auth data and a missing WeChat user both count as failure
                            // and share one fixed message.
                            if (wxAuth == null || wxAuth.wxUser == null) {
                                getView().showErrorTip("微信登录失败")
                                getView().hideLoading()
                            } else {
                                val wxUser = wxAuth.wxUser
                                // An empty or null token stops the flow here. The view is asked to
                                // bind a mobile number using the WeChat user id.
                                if (TextUtils.isEmpty(wxAuth.token)) {
                                    getView().hideLoading()
                                    //显示绑定手机号
                                    getView().showBindMobile(wxUser.id)
                                } else {
                                    // With a token, the same user-info request as in the phone
                                    // flow follows.
                                    getModel().getUserInfo(1, 1, 1)

                                            .compose(getView().bindToLifecycle())
                                            .subscribe(object : BaseObserver<User>() {
                                                override fun handleResult(response: BaseResponse<User>) {
                                                    if (response.isOk()) {
                                                        val data = response.data
                                                        if (data == null) {
                                                            getView().hideLoading()
                                                            getView().showErrorTip("获取用户信息失败")
                                                        } else {
                                                            // This is built like the phone flow's verdict but
                                                            // with WxResultMerger and WxResultChecker. Nothing
                                                            // runs until the subscribe on the next line starts
                                                            // both requests.
                                                            val userDataResultResponse =
                                                                    Observable.zip(getModel().getUserSettings(),
                                                                            getModel().bindWxAccount(regId, 0), WxResultMerger)
                                                                            .concatMap(WxResultChecker)

                                                            userDataResultResponse.compose(getView().bindToLifecycle()).subscribe(object : BaseObserver<String>() {
                                                                override fun handleResult(loginResultResponse: BaseResponse<String>) {
                                                                    if (loginResultResponse.isOk()) {
                                                                        // There is no wxUid check here, so a WeChat login
                                                                        // goes straight to device routing: deviceType 1
                                                                        // checks activation, and anything else asks to bind
                                                                        // a device.
                                                                        if (data.car != null && data.car.deviceType == 1) {
                                                                            //检测设备是否已激活
                                                                            verifyDeviceActivation()
                                                                        } else {
                                                                            getView().hideLoading()
                                                                            //跳转绑定设备提示
                                                                            getView().showBindDevice()

                                                                        }

                                                                    } else {
                                                                        getView().hideLoading()
                                                                        getView().showErrorTip(loginResultResponse.msg)
                                                                    }
                                                                }
                                                            })
                                                        }

                                                    } else {
                                                        getView().hideLoading()
                                                        getView().showErrorTip(response.msg)
                                                    }
                                                }
                                            })

                                }

                            }
                        } else {
                            getView().hideLoading()
                            getView().showErrorTip(response.msg)
                        }
                    }
                })

    }

    /**
     * 检测设备是否已激活
     */
    private fun verifyDeviceActivation() {
        // The last step shared by both login flows. It picks the activation screen or home and
        // hides the loading indicator itself.
        getModel().getDeviceActivateStatus()
                .compose(getView().bindToLifecycle())
                .subscribe(object : BaseObserver<DeviceActivateStatus>() {
                    // Loading is hidden when the stream completes, after handleResult has already
                    // asked the view for the next screen.
                    override fun onComplete() {
                        super.onComplete()
                        getView().hideLoading()
                    }

                    override fun handleResult(response: BaseResponse<DeviceActivateStatus>) {
                        if (response.isOk()) {
                            val data = response.data
                            if (data != null) {
                                // Only status 4 goes home. Any other status, a null body or a
                                // failed response shows the activation screen; for example, status
                                // 3 leads to activation.
                                if (data.status != 4) {
                                    //跳转激活页面
                                    getView().showDeviceActivate()
                                } else {
                                    //激活状态直接跳转到专属主页
                                    getView().goHome()
                                }
                            } else {
                                //跳转激活页面
                                getView().showDeviceActivate()
                            }
                        } else {
                            //跳转激活页面
                            getView().showDeviceActivate()
                        }
                    }
                })
    }
}
