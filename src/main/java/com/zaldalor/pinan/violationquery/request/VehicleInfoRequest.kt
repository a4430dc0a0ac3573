/*
 * Wraps three ApiService endpoints, for registering a vehicle, updating it and recognising a
 * licence from a stored path. Each returns the service's Observable with
 * RxSchedulers.applyIoSchedulers applied, leaving subscription to the presenter.
 */
package com.zaldalor.pinan.violationquery.request

import com.zaldalor.basemodule.bean.VehicleLicenseInfo
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.api.ApiService
import com.zaldalor.pinan.bean.violationquery.VehicleBean

import io.reactivex.Observable

class VehicleInfoRequest : BaseModel() {
    /**
     * Arguments are forwarded positionally to createVehicleViolation, so their order must match
     * that method's parameter order.
     */
    fun submitVehicle(city: String,
                      licensePlate: String,
                      vin: String,
                      engineNo: String,
                      autoId: Int): Observable<BaseResponse<VehicleBean>> {
        // A fresh ApiService is created from HttpUtils.instance on every call; the class holds no
        // fields.
        return HttpUtils
                .instance
                .create(ApiService::class.java)
                .createVehicleViolation(city, licensePlate, vin, engineNo, autoId)
                .compose(RxSchedulers.applyIoSchedulers())
    }

    /**
     * Same arguments and result type as submitVehicle: changes the vehicle already stored (PUT).
     */
    fun submitVehicleAlternate(city: String, licensePlate: String, vin: String, engineNo: String, autoId: Int): Observable<BaseResponse<VehicleBean>> {
        return HttpUtils.instance
                .create(ApiService::class.java)
                .updateVehicleViolation(city, licensePlate, vin, engineNo, autoId)
                .compose(RxSchedulers.applyIoSchedulers())
    }

    /**
     * serverPath is passed unchanged to recognizeVehicleLicense; an OK response with empty data is
     * handled by the presenter.
     */
    fun parseLicense(serverPath: String): Observable<BaseResponse<VehicleLicenseInfo>> {
        return HttpUtils
                .instance
                .create(ApiService::class.java)
                .recognizeVehicleLicense(serverPath)
                .compose(RxSchedulers.applyIoSchedulers())
    }
}
