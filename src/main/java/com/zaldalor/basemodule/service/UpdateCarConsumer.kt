package com.zaldalor.basemodule.service

import com.b.a.f
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.basemodule.dao.UserDriverLicenseStore
import com.zaldalor.basemodule.dao.UserStore
import com.zaldalor.commonlibrary.util.PreferenceUtils
import com.zaldalor.netlibrary.BaseResponse

/**
 * 更新车辆信息接口 数据接口处理
 */
internal object UpdateCarConsumer : io.reactivex.b.f<BaseResponse<Car>> {
    override fun a(t: BaseResponse<Car>) {
        if (t.isOk()) {
            val car = t.data
            f.a("CarModelImpl:updateCar:car:\$car")
            PreferenceUtils.putInt("shake_level", car?.shockLevel ?: 0)
            if (car != null && car.deviceType == 2 ||
                    car != null && car.deviceType == 0) {
                PreferenceUtils.putString("prefrence_device_id", car.deviceCode)
            }
            f.a("CarModelImpl:getCar:insert:" + CarStore().saveCar(car))
            val driverLicenseDB = UserDriverLicenseStore().getFirstLicense()
            val userStore = UserStore()
            val user = userStore.firstUser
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
