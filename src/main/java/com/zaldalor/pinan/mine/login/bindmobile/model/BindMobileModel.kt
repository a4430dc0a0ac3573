/*
 * Wraps the network calls for the bind-phone login flow as RxJava Observables, each passed through
 * RxSchedulers.applyIoSchedulers before it is returned. bindMobile, getUserInfo and getUserSetting
 * attach a doOnNext consumer that writes the response into PreferenceUtils2 and the local stores
 * before any subscriber sees the item. The other calls store nothing and leave the response to the
 * caller. BindMobilePresenter chains these calls in order, so the token, the user, the car and the
 * settings are all persisted by the time its later steps read them.
 */
package com.zaldalor.pinan.mine.login.bindmobile.model

import com.orhanobut.logger.Logger
import com.zaldalor.basemodule.bean.User
import com.zaldalor.basemodule.bean.device.DeviceActivateStatus
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.basemodule.dao.UserDriverLicenseStore
import com.zaldalor.basemodule.dao.UserStore
import com.zaldalor.basemodule.dao.WXUserStore
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.commonlibrary.util.PreferenceUtils2
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.api.ApiService
import com.zaldalor.pinan.setting.notifysetting.bean.UserSetBean
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class BindMobileModel : BaseModel() {

    /**
     * 获取验证码
     * @param phone 手机号
     */
    fun requestSmsCode(type: Int, phone: String): Observable<BaseResponse<String>> {
        // Nothing from this response is persisted; the presenter only turns it into a tip for the
        // user.
        return HttpUtils.instance
                .create<ApiService>(ApiService::class.java!!)
                .sendCaptcha(type, phone)
                .compose(RxSchedulers.applyIoSchedulers<BaseResponse<String>>())
    }

    /***
     * 手机登录
     */
    fun bindMobile(userId: Long,phone: String, deviceType: Int, code: String): Observable<BaseResponse<String>> {
        // SaveTokenConsumer runs in doOnNext ahead of the scheduler transformer, so the token is
        // already stored when the presenter's concatMap decides whether to fetch the user info.
        return HttpUtils.instance
                .create<ApiService>(ApiService::class.java!!)
                .bindWechatPhone(userId,phone, deviceType, code)
                .doOnNext(SaveTokenConsumer)
                .compose<BaseResponse<String>>(RxSchedulers.applyIoSchedulers<BaseResponse<String>>())
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo(timestamp: Int, order: Int, status: Int): Observable<BaseResponse<User>> {
        // SaveUserInfoConsumer writes the user, licence, car and WeChat user locally, and the
        // presenter later reads that car back through CarStore.
        return HttpUtils.instance
                .create<ApiService>(ApiService::class.java!!)
                .getUser(timestamp, order, status)
                .doOnNext(SaveUserInfoConsumer)
                .compose<BaseResponse<User>>(RxSchedulers.applyIoSchedulers<BaseResponse<User>>())
    }

    /**
     * 设置信息
     */
    fun getUserSetting(): Observable<BaseResponse<UserSetBean>> {
        // SaveUserSetConsumer stores the silence settings; BindMobilePresenter zips this result
        // with bindDevice.
        return HttpUtils.instance
                .create<ApiService>(ApiService::class.java!!)
                .getUserSetting()
                .doOnNext(SaveUserSetConsumer)
                .compose<BaseResponse<UserSetBean>>(RxSchedulers.applyIoSchedulers<BaseResponse<UserSetBean>>())
    }

    /**
     * 绑定设备
     */
    fun bindDevice(id: String, type: Int): Observable<BaseResponse<String>> {
        // Registers the push id passed in for this account. The presenter passes the JPush
        // registration id with type 0, and the result is not stored.
        return HttpUtils.instance
                .create<ApiService>(ApiService::class.java!!)
                .registerPush(id, type)
                .compose<BaseResponse<String>>(RxSchedulers.applyIoSchedulers<BaseResponse<String>>())
    }

    /***
     * 获取设备激活状态
     */
    fun getDeviceActivateStatus(): Observable<BaseResponse<DeviceActivateStatus>> {
        // Uses the ApiService from basemodule rather than the app's own ApiService that the other
        // calls use.
        return HttpUtils.instance
                .create<com.zaldalor.basemodule.api.ApiService>(com.zaldalor.basemodule.api.ApiService::class.java!!)
                .getDeviceActivateStatus()
                .compose<BaseResponse<DeviceActivateStatus>>(RxSchedulers.applyIoSchedulers<BaseResponse<DeviceActivateStatus>>())
    }

    /**
     * Acts only on responses that pass isOk. Each nested object (user, driver licence, car, WeChat
     * user) is saved only when it is non-null, so a missing part leaves its earlier stored value
     * unchanged.
     */
    private object SaveUserInfoConsumer : Consumer<BaseResponse<User>> {
        @Throws(Exception::class)
        override fun accept(userBaseResponse: BaseResponse<User>) {
            if (userBaseResponse.isOk) {
                val user = userBaseResponse.data
                if (user != null) {
                    Logger.d("MineModelImpl:getUserInfo:user:$user")
                    PreferenceUtils2.put("phone_mobile",
                            user.phone)
                    PreferenceUtils2.put("pref_token",
                            user.token)
                    val userId = user.id
                    Logger.d("LoginModelImpl:getUserInfo:user.id:$userId")
                    Logger.d("LoginModelImpl:getUserInfo:user.id:$user.id ")
                    PreferenceUtils2.put("user_uid",
                            user.id)
                    // The return value of saveUser is logged but never checked.
                    Logger.d("LoginModelImpl:getUserInfo:user:insert:" + UserStore().saveUser(user))
                }
                val userDriverLicense = user?.driverLicense
                if (userDriverLicense != null) {
                    Logger.d("LoginModelImpl:getUserInfo:userDriverLicense:$userDriverLicense")
                    Logger.d("LoginModelImpl:getUserInfo:userDriverLicense:insert:" + UserDriverLicenseStore().saveLicense(userDriverLicense))
                }
                val car = user?.car
                // This is written even when there is no car, with the value 0, so a shake level
                // kept from an earlier login is overwritten.
                PreferenceUtils2.put("shake_level", car?.shockLevel ?: 0)
                // && binds tighter than ||, so the device code is stored only when a car exists
                // and its deviceType is 2 or 0. For a car with deviceType 1, the earlier
                // prefrence_device_id stays.
                if (car != null && car.deviceType == 2 || car != null && car.deviceType == 0) {
                    PreferenceUtils2.put("prefrence_device_id",
                            car.deviceCode)
                }
                if (car != null) {
                    Logger.d("LoginModelImpl:getUserInfo:car:$car")
                    Logger.d("LoginModelImpl:getUserInfo:car:insert:" + CarStore().saveCar(car))
                }
                val wxUser = user?.wxUser
                if (wxUser != null) {
                    Logger.d("LoginModelImpl:getUserInfo:wxUser:$wxUser")
                    Logger.d("LoginModelImpl:getUserInfo:wxUser:insert:" + WXUserStore().saveWXUser(wxUser))
                }
            }
        }
    }

    /**
     * A null data object sets message_no_trouble_open to true and both times to null. With data,
     * silenceEnabled 0 gives false and any other value, such as 1, gives true.
     */
    private object SaveUserSetConsumer : Consumer<BaseResponse<UserSetBean>> {
        @Throws(Exception::class)
        override fun accept(userSetBeanBaseResponse: BaseResponse<UserSetBean>) {
            if (userSetBeanBaseResponse.isOk) {
                val bean = userSetBeanBaseResponse.data
                PreferenceUtils2.put("message_no_trouble_open",
                        bean == null || bean.silenceEnabled != 0)
                PreferenceUtils2.put("message_no_start_time",
                        bean?.silenceStart)
                PreferenceUtils2.put("message_no_end_time",
                        bean?.silenceEnd)
            }
        }
    }

    /**
     * The token is stored under the key "token", which is separate from the "pref_token" key that
     * SaveUserInfoConsumer fills from the user object.
     */
    private object SaveTokenConsumer : Consumer<BaseResponse<String>> {
        @Throws(Exception::class)
        override fun accept(stringBaseResponse: BaseResponse<String>) {
            if (stringBaseResponse.isOk) {
                // A response that passes isOk but has null data throws here, and the error ends
                // the stream through onError.
                val token = stringBaseResponse.data!!
                Logger.d("LoginModelImpl:accept:token")
                PreferenceUtils2.put("token", token)
            }
        }
    }
}
