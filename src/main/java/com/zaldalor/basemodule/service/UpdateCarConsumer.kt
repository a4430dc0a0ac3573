/*
 * On an OK update response, stores the car's shock level and device code as GetCarConsumer does
 * and saves the car. It then sets the first stored user's certified flag from the car and the
 * first stored driver license, and writes the user back.
 */
package com.zaldalor.basemodule.service

import com.orhanobut.logger.Logger
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.basemodule.dao.UserDriverLicenseStore
import com.zaldalor.basemodule.dao.UserStore
import com.zaldalor.commonlibrary.util.PreferenceUtils
import com.zaldalor.netlibrary.BaseResponse

/**
 * 更新车辆信息接口 数据接口处理
 */
internal object UpdateCarConsumer : io.reactivex.functions.Consumer<BaseResponse<Car>> {
    override fun accept(t: BaseResponse<Car>) {
        if (t.isOk()) {
            val car = t.data
            Logger.d("CarModelImpl:updateCar:car:\$car")
            // A missing car stores shock level 0.
            PreferenceUtils.putInt("shake_level", car?.shockLevel ?: 0)
            // && binds tighter than ||, so this reads as a non-null car whose device type is 2 or
            // 0.
            if (car != null && car.deviceType == 2 ||
                    car != null && car.deviceType == 0) {
                PreferenceUtils.putString("prefrence_device_id", car.deviceCode)
            }
            Logger.d("CarModelImpl:getCar:insert:" + CarStore().saveCar(car))
            val driverLicenseDB = UserDriverLicenseStore().getFirstLicense()
            val userStore = UserStore()
            val user = userStore.getFirstUser()
            // user counts as certified only when both car and driver license are certified
            if (car != null && car.certified == 2 && driverLicenseDB.certified == 2) {
                user.certified = 1
            } else {
                user.certified = 0
            }
            userStore.updateUser(user)
        }
    }
}
