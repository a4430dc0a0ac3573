/*
 * Drives the bind-phone screen through a chain of steps. It binds the phone, loads the user, then
 * runs the settings load and the push registration in parallel, and finally chooses a screen from
 * the first stored car and the device activation status. Each step starts only when the step
 * before it returns an ok response; a failure becomes a PublicException or an error tip.
 * bindMobile shows the loading dialog, and each terminal branch hides it. Every subscription is
 * tied to the view's lifecycle through bindToLifecycle.
 */
package com.zaldalor.pinan.mine.login.bindmobile.presenter

import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.zaldalor.basemodule.bean.User
import com.zaldalor.basemodule.bean.device.DeviceActivateStatus
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.PublicException
import com.zaldalor.pinan.mine.login.bindmobile.contract.BindMobileContract
import com.zaldalor.pinan.mine.login.bindmobile.model.BindMobileModel
import com.zaldalor.pinan.setting.notifysetting.bean.UserSetBean
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class BindMobilePresenter(view: BindMobileContract.BindMobileView) : BasePresenter<BindMobileContract.BindMobileView, BindMobileModel>(view) {

    override fun createModel(): BindMobileModel {
        return BindMobileModel()
    }

    /**
     * 获取验证码
     */
    fun requestSmsCode(type: Int, phone: String) {
        // No loading dialog is shown here. Both success and failure go through showErrorTip, with
        // the fixed text on success and the server's msg otherwise.
        model
                //获取验证码
                .requestSmsCode(type, phone)
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<String>() {
                    override fun handleResult(response: BaseResponse<String>) {
                        if (response.isOk) {
                            view.showErrorTip("发送成功")
                        } else {
                            view.showErrorTip(response.msg)
                        }
                    }
                })
    }

    fun bindMobile(context: Context, userId: Long, phone: String, deviceType: Int, code: String) {
        view.showLoading("操作中...")
        // The registration id is read once, before any request, and is later passed to bindDevice
        // inside loadLoginStatus.
        val regId = JPushInterface.getRegistrationID(context)
        //手机登录
        model
                .bindMobile(userId, phone, deviceType, code)
                .concatMap { stringBaseResponse ->
                    if (stringBaseResponse.isOk) {
                        model.getUserInfo(1, 1, 1)
                    } else {
                        Observable.error(PublicException(stringBaseResponse.code,
                                stringBaseResponse.msg))
                    }
                }
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<User>() {
                    // When the user is present, the loading dialog stays visible while
                    // loadLoginStatus runs. By this point SaveUserInfoConsumer has already stored
                    // the user and the car.
                    override fun handleResult(response: BaseResponse<User>) {
                        if (response.isOk) {
                            val user = response.data
                            if (user == null) {
                                view.showErrorTip("获取用户信息失败")
                                view.hideLoading()
                            } else {
                                loadLoginStatus(regId)
                            }
                        } else {
                            view.hideLoading()
                            view.showErrorTip(response.msg)
                        }
                    }
                })
    }

    private fun loadLoginStatus(registrationId: String) {
        // zip waits until both the settings request and the push registration emit, then
        // LoginResultCombiner merges the pair into one BaseResponse<String>.
        Observable.zip(model
                //加载设置数据
                .getUserSetting(),
                model //绑定设备
                        .bindDevice(registrationId, 0),

                /*
                 *  合并设置和绑定设备的结果
                 */
                LoginResultCombiner)
                .concatMap(ResponseUnwrapper::unwrapResponse)
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<String>() {
                    override fun handleResult(response: BaseResponse<String>) {
                        if (response.isOk) {
                            //获取设备信息
                            val car = CarStore().getFirstCar()
                            if (car != null && car.deviceType == 1) {
                                queryDeviceActivateStatus()
                            } else {
                                view.hideLoading()
                                view.navigateBindDevice()
                            }
                        } else {
                            view.showErrorTip(response.msg)
                            view.hideLoading()
                        }
                    }
                })
    }

    /**
     * Every branch of handleResult navigates somewhere, and the loading dialog is hidden in
     * onComplete rather than in each branch.
     */
    private fun queryDeviceActivateStatus() {
        model
                .getDeviceActivateStatus()
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<DeviceActivateStatus>() {
                    override fun handleResult(response: BaseResponse<DeviceActivateStatus>) {
                        if (response.isOk) {
                            val activateStatus = response.data
                            if (activateStatus == null) {
                                view.navigateHome()
                            } else if (activateStatus.status != 4) {
                                view.navigateHome()
                            } else {
                                view.navigateDeviceActivate()
                            }
                        } else {
                            view.navigateHome()
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        view.hideLoading()
                    }
                })
    }

    /**
     * Turns a merged response that fails isOk into a PublicException error, so only ok responses
     * reach the observer as items.
     */
    private object ResponseUnwrapper {
        fun unwrapResponse(stringBaseResponse: BaseResponse<String>): Observable<BaseResponse<String>> {
            // 有没有出错？
            return if (stringBaseResponse.isOk) {
                Observable.just(stringBaseResponse)
            } else {
                Observable.error(
                        PublicException(
                                stringBaseResponse.code,
                                stringBaseResponse.msg))
            }
        }
    }

    /**
     * When both requests fail, the settings error wins because it is checked first. For example, a
     * failed settings response with code 500 and a failed bind produce code 500 with the settings
     * msg. Success sets code 0 and fills msg and data with the same text.
     */
    private object LoginResultCombiner : BiFunction<BaseResponse<UserSetBean>, BaseResponse<String>, BaseResponse<String>> {
        override fun apply(userSetBeanBaseResponse: BaseResponse<UserSetBean>, stringBaseResponse: BaseResponse<String>): BaseResponse<String> {
            val result = BaseResponse<String>()
            if (userSetBeanBaseResponse.isOk && stringBaseResponse.isOk) {
                // 设置加载和绑定设备都成功
                result.code=0
                result.msg="登录成功"
                result.data="登录成功"
            } else if (!userSetBeanBaseResponse.isOk) {
                // 设置加载有错
                result.code= userSetBeanBaseResponse.code
                result.msg= userSetBeanBaseResponse.msg
            } else if (!stringBaseResponse.isOk) {
                // 绑定设备有错
                result.code= stringBaseResponse.code
                result.msg= stringBaseResponse.msg
            }
            return result

        }
    }
}
