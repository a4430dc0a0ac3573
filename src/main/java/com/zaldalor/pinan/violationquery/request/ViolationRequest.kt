/*
 * Wraps the two ApiService reads behind the violation-query screen: the stored vehicle, and one
 * page of violations for the given vehicle details. Both have the IO scheduler transformer
 * applied.
 */
package com.zaldalor.pinan.violationquery.request

import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.api.ApiService
import com.zaldalor.pinan.bean.violationquery.VehicleBean
import com.zaldalor.pinan.bean.violationquery.VehicleViolationBean

import io.reactivex.Observable

class ViolationRequest : BaseModel() {
    /**
     * The body type is nullable because an OK response may carry no vehicle, which the presenter
     * reads as none registered.
     */
    fun fetchVehicle(): Observable<BaseResponse<VehicleBean?>> {
        return HttpUtils
                .instance
                .create(ApiService::class.java)
                .getVehicleViolationInfo()
                .compose(RxSchedulers.applyIoSchedulers())
    }

    /**
     * All seven arguments, including page and pageSize, are forwarded in order to getViolations.
     */
    fun queryViolations(city: String, licensePlate: String, licensePlateType: String, vin: String, engineNO: String, page: Int, pageSize: Int): Observable<BaseResponse<VehicleViolationBean>> {
        return HttpUtils
                .instance
                .create(ApiService::class.java)
                .getViolations(city, licensePlate, licensePlateType, vin, engineNO, page, pageSize)
                .compose(RxSchedulers.applyIoSchedulers())
    }
}
