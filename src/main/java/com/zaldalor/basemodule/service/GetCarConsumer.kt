/*
 * Stores a fetched car locally when the response is OK and carries data. It saves the shock level,
 * the device code for device types 0 and 2, and the car itself through CarStore.
 */
package com.zaldalor.basemodule.service

import com.orhanobut.logger.Logger
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.commonlibrary.util.PreferenceUtils
import com.zaldalor.netlibrary.BaseResponse

/**
 * 获取车辆信息接口 数据处理
 */
internal object GetCarConsumer : io.reactivex.functions.Consumer<BaseResponse<Car>> {
    override fun accept(t: BaseResponse<Car>) {
        if (t.isOk()) {
            val car = t.data
            // The escaped dollar sign logs the literal text $car, not the car.
            Logger.d("CarModelImpl:getCar:car:\$car")
            if (car == null) return
            PreferenceUtils.putInt("shake_level", car.shockLevel)

            if (car.deviceType == 2 || car.deviceType == 0) {
                PreferenceUtils.putString("prefrence_device_id", car.deviceCode)
            }
            Logger.d("CarModelImpl:getCar:insert:\$insert" + CarStore().saveCar(car))
        }
    }
}
