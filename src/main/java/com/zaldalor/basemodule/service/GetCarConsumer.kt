package com.zaldalor.basemodule.service

import com.b.a.f
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.commonlibrary.util.PreferenceUtils
import com.zaldalor.netlibrary.BaseResponse

/**
 * 获取车辆信息接口 数据处理
 */
internal object GetCarConsumer : io.reactivex.b.f<BaseResponse<Car>> {
    override fun a(t: BaseResponse<Car>) {
        if (t.isOk()) {
            val car = t.data
            f.a("CarModelImpl:getCar:car:\$car")
            car!!
            PreferenceUtils.putInt("shake_level", car.shockLevel)

            if (car.deviceType == 2 || car.deviceType == 0) {
                PreferenceUtils.putString("prefrence_device_id", car.deviceCode)
            }
            f.a("CarModelImpl:getCar:insert:\$insert" + CarStore().saveCar(car))
        }
    }
}
