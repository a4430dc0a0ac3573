package com.zaldalor.pinan.home.model

import com.orhanobut.logger.Logger
import com.zaldalor.basemodule.bean.User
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
import com.zaldalor.pinan.mine.notify.bean.MessageCountBean
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class MineModel : BaseModel() {
    fun getUserInfo(day: Int, month: Int, year: Int): Observable<BaseResponse<User>> {
        // doOnNext persists each response before it reaches the subscriber, so stores and
        // preferences are updated even if the view is gone.
        return HttpUtils.instance.create(ApiService::class.java )
                .getUser(day, month, year)
                .doOnNext(UserInfoConsumer)
                .compose(RxSchedulers.applyIoSchedulers())
    }

    fun getMessageCount(): Observable<BaseResponse<MessageCountBean>> {
        return HttpUtils.instance.create(ApiService::class.java)
                .getMessageStats()
                .compose(RxSchedulers.applyIoSchedulers())
    }

    /**
     * Does nothing unless the response is ok. Each part of data (user, licence, car, WeChat user)
     * is saved on its own, and any null part is skipped.
     */
    object UserInfoConsumer : Consumer<BaseResponse<User>> {
        public override fun accept(value: BaseResponse<User>?) {
            if (value!!.isOk) {
                value.data?.let {
                    Logger.d("MineModelImpl:getUserInfo:user:"+it)
                    // The phone, token and uid preferences are written before the user row is
                    // saved.
                    PreferenceUtils2.put("phone_mobile", it.phone)
                    PreferenceUtils2.put("pref_token", it.token)
                    Logger.d("LoginModelImpl:getUserInfo:user.id:"+it.id)
                    Logger.d("LoginModelImpl:getUserInfo:user.id:"+it+".id ")
                    PreferenceUtils2.put("user_uid", it.id)
                    Logger.d("LoginModelImpl:getUserInfo:user:insert:"+UserStore().saveUser(it))
                }
                value.data?.getDriverLicense()?.let {
                    Logger.d("LoginModelImpl:getUserInfo:userDriverLicense:"+it)
                    Logger.d("LoginModelImpl:getUserInfo:userDriverLicense:insert:"+UserDriverLicenseStore().saveLicense(it))
                }
                val car = value.data?.getCar()
                // Always written for an ok response. With no car it is reset to 0 rather than left
                // at its previous value.
                PreferenceUtils2.put("shake_level", car?.shockLevel ?: 0)
                car?.let {
                    // The device id is stored only for device types 0 and 2. Any other type leaves
                    // the previous preference untouched.
                    if (it.deviceType == 2 || it.deviceType == 0){
                        PreferenceUtils2.put("prefrence_device_id", it.deviceCode)
                    }

                    Logger.d("LoginModelImpl:getUserInfo:car:"+it)
                    Logger.d("LoginModelImpl:getUserInfo:car:insert:"+CarStore().saveCar(it))
                }

                value.data?.getWxUser()?.let {
                    Logger.d("LoginModelImpl:getUserInfo:wxUser:"+it)
                    Logger.d("LoginModelImpl:getUserInfo:wxUser:insert:"+WXUserStore().saveWXUser(it))
                }
            }
        }
    }
}
