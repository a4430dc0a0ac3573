/*
 * Builds the network streams for submitting and recognizing a vehicle license. Both use the I/O
 * schedulers from RxSchedulers, and each submit response passes through CarInfoSaver before any
 * subscriber gets it.
 */
package com.zaldalor.pinan.mine.authentication.vehiclelicense.model

import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.bean.VehicleLicenseInfo
import com.zaldalor.basemodule.service.CarModelImpl
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.api.ApiService
import io.reactivex.Observable

class VehicleLicenseModel: CarModelImpl() {

    /**
     * 提交行驶证信息
     */
    fun submitLicense(drivingLicense: String, licensePlate: String, framenumber: String, engineNO: String, registerDate: String): Observable<BaseResponse<Car>> {
        // CarInfoSaver runs on every emitted response, OK or not, before the subscriber sees it,
        // and it skips responses that are not OK itself.
        return HttpUtils.instance.create(ApiService::class.java)
                .addVehicleForViolation(drivingLicense, licensePlate, framenumber, engineNO, registerDate)
                .doOnNext(CarInfoSaver)
                .compose(RxSchedulers.applyIoSchedulers())
    }

    /**
     * 识别车辆行驶证
     */
    fun recognizeLicense(path: String): Observable<BaseResponse<VehicleLicenseInfo>> {
        return HttpUtils.instance.create(ApiService::class.java).recognizeVehicleLicense(path)
                .compose(RxSchedulers.applyIoSchedulers())
    }
}
