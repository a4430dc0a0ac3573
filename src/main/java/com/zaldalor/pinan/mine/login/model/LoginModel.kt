/*
 * Makes the login-related server calls and saves their results locally. Each public method creates
 * an ApiService through HttpUtils, makes one request and applies RxSchedulers.applyIoSchedulers.
 * The token, user-info, WeChat-auth and settings calls also attach a saver in doOnNext. These
 * savers are shared by every call on this instance. On an OK response, a saver writes the data to
 * PreferenceUtils2 keys and the local stores before downstream subscribers receive it. A response
 * that is not OK leaves all stored data as it was.
 */
package com.zaldalor.pinan.mine.login.model

import com.zaldalor.basemodule.bean.User
import com.zaldalor.basemodule.bean.device.DeviceActivateStatus
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.basemodule.dao.UserDriverLicenseStore
import com.zaldalor.basemodule.dao.UserStore
import com.zaldalor.basemodule.dao.WXUserStore
import com.zaldalor.commonlibrary.util.PreferenceUtils2
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.api.ApiService
import com.zaldalor.pinan.bean.user.WxAuth
import com.zaldalor.pinan.setting.notifysetting.bean.UserSetBean
import com.orhanobut.logger.Logger
import io.reactivex.functions.Consumer
import io.reactivex.Observable

class LoginModel : BaseModel() {

    /**
     * 请求发送验证码
     */
    fun requestVerifyCode(type:Int,mobile:String):Observable<BaseResponse<String>>{
        // The type value is passed through unchanged and nothing is stored from the reply.
        return HttpUtils.instance.create(ApiService::class.java).sendCaptcha(type,mobile)
                .compose(RxSchedulers.applyIoSchedulers())
    }

    fun bindMobile(phone:String,wxId:Int,code:String): Observable<BaseResponse<String>>{
        return HttpUtils.instance.create(ApiService::class.java).getToken(phone,wxId,code)
                .doOnNext(TokenSaver)
                .compose(RxSchedulers.applyIoSchedulers())
    }



    /**
     * Only an OK reply replaces the saved "token" value; a failed bind keeps whatever token was
     * stored before.
     */
    private val TokenSaver = Consumer<BaseResponse<String>> { stringBaseResponse ->
        if (stringBaseResponse.isOk) {
            val token = stringBaseResponse.data
            Logger.d("LoginModelImpl:accept:token received")
            PreferenceUtils2.put("token", token)
        }
    }


    /**
     * The three arguments go to getUser in the same order.
     */
    fun getUserInfo(first:Int,second:Int,third:Int) : Observable<BaseResponse<User>> {
        return HttpUtils.instance.create(ApiService::class.java).getUser(first,second,third)
                .doOnNext(UserInfoSaver)
                .compose(RxSchedulers.applyIoSchedulers())
    }

    // 保存用户个人信息
    private val UserInfoSaver = Consumer<BaseResponse<User>> { userBaseResponse ->
        if (userBaseResponse.isOk) {
            // A null user clears the user table. Each part below is handled the same way: the
            // driver licence, car and WeChat user are saved when present and their store is
            // cleared when absent, so no stale part from an earlier account remains. For example,
            // a user with a car but no licence saves the car and empties the licence store.
            val user = userBaseResponse.data
            if (user != null) {
                Logger.d("MineModelImpl:getUserInfo:user:$user")
                PreferenceUtils2.put("phone_mobile", user.phone)
                PreferenceUtils2.put("pref_token", user.token)
                Logger.d("LoginModelImpl:getUserInfo:user.id:" + user.id)
                Logger.d("LoginModelImpl:getUserInfo:user.id:${user.id} ")
                PreferenceUtils2.put("user_uid", user.id)
                // The insert result is only logged; a failed insert does not stop the other parts
                // from being saved.
                val result = UserStore().saveUser(user)
                Logger.d("LoginModelImpl:getUserInfo:user:insert:$result")
            } else {
                UserStore().clearAll()
            }

            val userDriverLicense = if (user != null) user.driverLicense else null
            if (userDriverLicense != null) {
                Logger.d("LoginModelImpl:getUserInfo:userDriverLicense:$userDriverLicense")
                val r = UserDriverLicenseStore().saveLicense(userDriverLicense)
                Logger.d("LoginModelImpl:getUserInfo:userDriverLicense:insert:$r")
            } else {
                UserDriverLicenseStore().clearAll()
            }

            val car = if (user != null) user.car else null
            if (car != null) {
                PreferenceUtils2.put("shake_level", car.shockLevel)
                // shake_level is written for every car, but the device id only for device types 0
                // and 2; type 1, for example, leaves the previously stored device id unchanged.
                if (car.deviceType == 2 || car.deviceType == 0) {
                    PreferenceUtils2.put("prefrence_device_id", car.deviceCode)
                }
                Logger.d("LoginModelImpl:getUserInfo:car:$car")
                val r = CarStore().saveCar(car)
                Logger.d("LoginModelImpl:getUserInfo:car:insert:$r")
            } else {
                CarStore().clearAll()
            }
            val wXUser = if (user != null) user.wxUser else null
            if (wXUser != null) {
                Logger.d("LoginModelImpl:getUserInfo:wxUser:$wXUser")
                Logger.d("LoginModelImpl:getUserInfo:wxUser:insert:${WXUserStore().saveWXUser(wXUser)}")
            } else {
                WXUserStore().clearAll()
            }


        }
    }

    /**
     * On an OK reply, WxAuthSaver stores the returned token and WeChat user before subscribers see
     * the response.
     */
    fun wechatAuth(code:String): Observable<BaseResponse<WxAuth>> {
        return HttpUtils.instance.create(ApiService::class.java).getWxAuth(code)
                .doOnNext(WxAuthSaver)
                .compose(RxSchedulers.applyIoSchedulers())
    }

    //获取用户设置信息
    fun getUserSettings() : Observable<BaseResponse<UserSetBean>> {
        // SettingsSaver turns the reply into the three silence preferences below.
        return HttpUtils.instance.create(ApiService::class.java).getUserSetting()
                .doOnNext(SettingsSaver)
                .compose(RxSchedulers.applyIoSchedulers())
    }

    private val SettingsSaver = Consumer<BaseResponse<UserSetBean>> { userSetBeanBaseResponse ->
        if (userSetBeanBaseResponse.isOk) {
            val userSetBean = userSetBeanBaseResponse.data
            // True when no settings came back or silenceEnabled is nonzero: 1 gives true, 0 gives
            // false, null data gives true.
            PreferenceUtils2.put("message_no_trouble_open", userSetBean == null || userSetBean.silenceEnabled != 0)
            // Without settings data, both the start and end times are stored as null.
            PreferenceUtils2.put("message_no_start_time", if (userSetBean != null) userSetBean.silenceStart else null)
            PreferenceUtils2.put("message_no_end_time", if (userSetBean != null) userSetBean.silenceEnd else null)
        }
    }


    /**
     * 获取设备激活状态
     */
    fun getDeviceActivateStatus() : Observable<BaseResponse<DeviceActivateStatus>> {
        // This uses the basemodule ApiService rather than this app's ApiService, and the status is not persisted.
        return HttpUtils.instance.create(com.zaldalor.basemodule.api.ApiService::class.java).getDeviceActivateStatus()
                .compose(RxSchedulers.applyIoSchedulers())
    }


    /**
     * 绑定第三方推送账号
     */
    fun bindWxAccount(id: String,type: Int) : Observable<BaseResponse<String>> {
        // Sends the id and type to registerPush; nothing from the reply is stored.
        return HttpUtils.instance.create(ApiService::class.java).registerPush(id,type)
                .compose(RxSchedulers.applyIoSchedulers())
    }

    private val WxAuthSaver = Consumer<BaseResponse<WxAuth>> { wxAuthBaseResponse ->
        if (wxAuthBaseResponse.isOk) {
            val data = wxAuthBaseResponse.data
            // A null payload stores an empty string as the token, so the old token never survives
            // an OK reply.
            PreferenceUtils2.put("token", data?.token ?: "")
            val wxUser = data?.wxUser
            // wxUser is passed on even when it is null, and the save result is only logged.
            Logger.d("LoginModelImpl:wechatAuth:insert:" + WXUserStore().saveWXUser(wxUser))
        }
    }

}
