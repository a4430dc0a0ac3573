/*
 * Builds the car-information requests through the ApiService that HttpUtils creates. Each call
 * attaches the matching consumer with doOnNext, which runs on every emitted response to store its
 * data locally. The RxSchedulers IO transformer is applied after that, so the consumer sits
 * upstream of any thread switch the transformer adds.
 */
package com.zaldalor.basemodule.service

import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.api.ApiService
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import io.reactivex.Observable

open class CarModelImpl : BaseModel() {
    /**
     * 获取车辆信息
     */
    fun getCar(): Observable<BaseResponse<Car>> {
        return HttpUtils.instance.create(ApiService::class.java)
                .getVehicle()
                .doOnNext(GetCarConsumer)
                .compose(RxSchedulers.applyIoSchedulers())
    }

    /**
     * 告知服务器更新的车辆信息
     */
    fun updateCar(drivingLicense: String, licensePlate: String, framenumber: String, engineNO: String,
                  id: Long): Observable<BaseResponse<Car>> {
        return HttpUtils.instance.create(ApiService::class.java)
                .updateVehicle(drivingLicense, licensePlate, framenumber, engineNO, id)
                .doOnNext(UpdateCarConsumer)
                .compose(RxSchedulers.applyIoSchedulers())
    }
}
