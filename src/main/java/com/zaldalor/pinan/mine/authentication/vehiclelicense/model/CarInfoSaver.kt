/*
 * Saves the car from a car response and refreshes the user's certification flag. When the response
 * is OK, it stores the shake level, and for device types 0 and 2 the device code, in preferences.
 * It then saves the car through CarStore, reads the first driver license and the first user, sets
 * the user's certified flag and writes the user back.
 */
package com.zaldalor.pinan.mine.authentication.vehiclelicense.model

import com.common.log.Logger
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.basemodule.dao.UserDriverLicenseStore
import com.zaldalor.basemodule.dao.UserStore
import com.zaldalor.commonlibrary.utils.PreferenceUtils2
import com.zaldalor.netlibrary.BaseResponse
import io.reactivex.functions.Consumer

/**
 * 车辆信息保存者，将认证后的车辆信息保存到本地,同时更新用户的认证状态
 */
object CarInfoSaver: Consumer<BaseResponse<Car>> {

    override fun accept(t: BaseResponse<Car>) {
        if (t.isOk) {
            val car = t.data
            Logger.log("VehicleLicenseModelImpl:getCar:car:$car")
            // A null car stores a shake level of 0.
            PreferenceUtils2.putInt("shake_level", car?.shockLevel ?: 0) //存储震动等级
            //设备类型为2或0时保存设备id
            if (car != null && car.deviceType == 2
                    || car != null && car.deviceType == 0) {
                PreferenceUtils2.putString("prefrence_device_id", car.deviceCode)
            }
            Logger.log("VehicleLicenseModelImpl:getCar:insert:" + CarStore().saveCar(car))

            //认证车辆信息后，判断是否个人驾驶证是否已经认证
            val license = UserDriverLicenseStore().getFirstLicense()
            val userStore = UserStore()
            val user = userStore.getFirstUser()

            //如果驾驶证和行驶证都已认证，则用户表里面标记已认证
            if (car != null && car.certified == 2 && (license.certified == 2))
                user.certified = 1
            else
                user.certified = 0

            userStore.updateUser(user)
        }
    }
}
