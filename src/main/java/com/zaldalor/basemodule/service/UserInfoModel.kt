/*
 * Fetches or updates the current user and, as a side effect, copies the returned data into
 * PreferenceUtils2 keys and the local stores. A Consumer is attached with doOnNext before the
 * scheduler compose, so persistence runs on the emission path before any subscriber sees the
 * response. Which extra records are saved depends on flags: integer arguments for one overload,
 * string entries in a query map for another. The update overload saves only the core user, and the
 * lookup by id saves nothing. Persistence runs only when the response isOk.
 */
package com.zaldalor.basemodule.service

import com.orhanobut.logger.Logger
import com.zaldalor.basemodule.api.ApiService
import com.zaldalor.basemodule.bean.User
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.basemodule.dao.UserDriverLicenseStore
import com.zaldalor.basemodule.dao.UserStore
import com.zaldalor.basemodule.dao.WXUserStore
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.commonlibrary.utils.PreferenceUtils2
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * No fields: every call builds a new ApiService and returns an Observable that nothing here
 * subscribes to.
 */
open class UserInfoModel : BaseModel() {
    /**
     * Each flag saves its related record only when it is exactly 1, e.g. (1, 0, 1) persists the
     * user, the licence and wxUser but leaves the car store and car prefs untouched.
     */
    fun getUserInfo(requireDriver: Int, requireVehicle: Int, requireWx: Int): Observable<BaseResponse<User>> =
            HttpUtils.instance
                    .create(ApiService::class.java)
                    .getUserWithRequirements(requireDriver, requireVehicle, requireWx)
                    .doOnNext(UserInfoConsumer(requireDriver, requireVehicle, requireWx))
                    .compose(RxSchedulers.applyIoSchedulers())

    /**
     * The same map serves as the query and as the persistence filter, so saving follows what was
     * requested; values are compared as strings, so only "1" triggers a save.
     */
    fun getUserInfo(paramsMap: Map<String, String>): Observable<BaseResponse<User>> =
            HttpUtils.instance
                    .create(ApiService::class.java)
                    .getUserByQuery(paramsMap)
                    .doOnNext(FilteredUserInfoConsumer(paramsMap))
                    .compose(RxSchedulers.applyIoSchedulers())

    /**
     * No consumer is attached, so fetching by id changes neither preferences nor stores.
     */
    fun getUserInfo(id: Long): Observable<BaseResponse<User>> =
            HttpUtils.instance
                    .create(ApiService::class.java)
                    .getUserById(id)
                    .compose(RxSchedulers.applyIoSchedulers())

    /**
     * This overload calls updateUser; the returned user then overwrites phone, token, uid and the
     * stored user row.
     */
    fun getUserInfo(headimgUrl: String?,
                    nickname: String?,
                    uid: Long,
                    sex: Int,
                    regionId: Long,
                    signature: String?,
                    avatar: String?): Observable<BaseResponse<User>> =
            HttpUtils.instance
                    .create(ApiService::class.java)
                    .updateUser(headimgUrl, nickname, uid, sex, regionId, signature, avatar)
                    .doOnNext(BasicUserInfoConsumer)
                    .compose(RxSchedulers.applyIoSchedulers())

    /**
     * 按请求标志保存用户及相关信息
     */
    private class UserInfoConsumer(private val requireDriver: Int, private val requireVehicle: Int, private val requireWx : Int) : Consumer<BaseResponse<User>> {
        // The user block runs whenever data is non-null, regardless of the flags, so phone, token
        // and uid are refreshed on every OK response that carries a user.
        override fun accept(data: BaseResponse<User>) {
            if (data.isOk) {
                data.data?.let {
                    Logger.d("MineModelImpl:getUserInfo:user:$it")
                    PreferenceUtils2.put("phone_mobile", it.phone)
                    PreferenceUtils2.put("pref_token", it.token)
                    Logger.d("LoginModelImpl:getUserInfo:user.id:${it.id}")
                    PreferenceUtils2.put("user_uid", it.id)
                    // saveUser's return value is only logged, so its outcome is not passed on to
                    // subscribers.
                    val userRow = UserStore().saveUser(it)
                    Logger.d("LoginModelImpl:getUserInfo:user:insert:$userRow")
                }

                // With the flag at 1 the licence is saved even when it is null; only the log
                // inside let is skipped, so what a null does is up to saveLicense.
                if (requireDriver == 1) {
                    val userDriverLicense = data.data?.driverLicense
                    userDriverLicense?.let {
                        Logger.d("LoginModelImpl:getUserInfo:userDriverLicense:$userDriverLicense")
                    }
                    val userDriverLicenseRow = UserDriverLicenseStore().saveLicense(userDriverLicense)
                    Logger.d("LoginModelImpl:getUserInfo:userDriverLicense:insert:$userDriverLicenseRow")
                }

                if (requireVehicle == 1) {
                    val car = data.data?.car
                    car?.let {
                        PreferenceUtils2.put("shake_level", it.shockLevel)
                        // The device id pref is written only for deviceType 0 or 2; for any other
                        // type this code leaves the previously stored value untouched.
                        if (car.deviceType == 2 || car.deviceType == 0) {
                            PreferenceUtils2.put("prefrence_device_id", it.deviceCode)
                        }
                        Logger.d("LoginModelImpl:getUserInfo:car:$it")
                    }
                    val carRow = CarStore().saveCar(car)
                    Logger.d("LoginModelImpl:getUserInfo:car:insert:$carRow")
                }
                // Same pattern for wxUser: saved whenever requested, null or not.
                if (requireWx == 1) {
                    val wxUser = data.data?.wxUser
                    wxUser?.let {
                        Logger.d("LoginModelImpl:getUserInfo:wxUser:$wxUser")
                    }
                    val wxUserRow = WXUserStore().saveWXUser(wxUser)
                    Logger.d("LoginModelImpl:getUserInfo:wxUser:insert:$wxUserRow")
                }
            }
        }
    }

    /**
     * 加载指定服务信息
     */
    private class FilteredUserInfoConsumer(private val paramsMap: Map<String, String>) : Consumer<BaseResponse<User>> {
        /**
         * Mirrors UserInfoConsumer, with the integer flags replaced by map lookups.
         */
        override fun accept(data: BaseResponse<User>) {
            if (data.isOk) {
                data.data?.let {
                    Logger.d("MineModelImpl:getUserInfo:user:$it")
                    PreferenceUtils2.put("phone_mobile", it.phone)
                    PreferenceUtils2.put("pref_token", it.token)
                    Logger.d("LoginModelImpl:getUserInfo:user.id:${it.id}")
                    PreferenceUtils2.put("user_uid", it.id)
                    val userRow = UserStore().saveUser(it)
                    Logger.d("LoginModelImpl:getUserInfo:user:insert:$userRow")
                }

                val containsKey = paramsMap.containsKey("requireDriver")
                // The key must be present and equal to "1"; values such as "true" or "01" skip
                // this block.
                if (containsKey && paramsMap["requireDriver"] == "1") {
                    val userDriverLicense = data.data?.driverLicense
                    userDriverLicense?.let {
                        Logger.d("LoginModelImpl:getUserInfo:userDriverLicense:$userDriverLicense")
                    }
                    val userDriverLicenseRow = UserDriverLicenseStore().saveLicense(userDriverLicense)
                    Logger.d("LoginModelImpl:getUserInfo:userDriverLicense:insert:$userDriverLicenseRow")
                }

                if (paramsMap.containsKey("requireVehicle")
                        && paramsMap["requireVehicle"] == "1") {
                    val car = data.data?.car
                    car?.let {
                        PreferenceUtils2.put("shake_level", it.shockLevel)
                        if (car.deviceType == 2 || car.deviceType == 0) {
                            PreferenceUtils2.put("prefrence_device_id", it.deviceCode)
                        }
                        Logger.d("LoginModelImpl:getUserInfo:car:$it")
                    }
                    val carRow = CarStore().saveCar(car)
                    Logger.d("LoginModelImpl:getUserInfo:car:insert:$carRow")
                }
                if (paramsMap.containsKey("requireWx")
                        && paramsMap["requireWx"] == "1") {
                    val wxUser = data.data?.wxUser
                    wxUser?.let {
                        Logger.d("LoginModelImpl:getUserInfo:wxUser:$wxUser")
                    }
                    val wxUserRow = WXUserStore().saveWXUser(wxUser)
                    Logger.d("LoginModelImpl:getUserInfo:wxUser:insert:$wxUserRow")
                }
            }
        }
    }

    /**
     * A stateless object, so one instance serves every update call; it saves only the core user
     * and ignores licence, car and wxUser even when present.
     */
    private object BasicUserInfoConsumer : Consumer<BaseResponse<User>> {
        override fun accept(data: BaseResponse<User>) {
            if (data.isOk) {
                data.data?.let {
                    Logger.d("MineModelImpl:getUserInfo:user:$it")
                    PreferenceUtils2.put("phone_mobile", it.phone)
                    PreferenceUtils2.put("pref_token", it.token)
                    PreferenceUtils2.put("user_uid", it.id)
                    val userRow = UserStore().saveUser(it)
                    Logger.d("LoginModelImpl:getUserInfo:user:insert:$userRow")
                }
            }
        }
    }
}
