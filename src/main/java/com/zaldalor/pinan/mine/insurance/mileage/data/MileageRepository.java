/*
 * Wraps two mileage API calls for the presenter: reading a mileage sum and creating a mileage
 * record tied to a car insurance id. Both build the ApiService client from the HttpUtils instance
 * and apply the RxSchedulers IO transform before returning the Observable.
 */
package com.zaldalor.pinan.mine.insurance.mileage.data;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.ApiService;

import io.reactivex.Observable;

public class MileageRepository extends BaseModel {


    /**
     * No arguments are sent; the Integer payload is whatever getMileageSum returns.
     */
    public Observable<BaseResponse<Integer>> fetchMileage() {

        return HttpUtils.Companion.getInstance()
                .create(ApiService.class)
                .getMileageSum()
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * 提交车险里程接口
     */
    public Observable<BaseResponse<Long>> saveMileage(String driveStartTime, String driveEndTime, String plateNo,
                                                      String vin, long mileageThisTime, String remark,
                                                      String mileageImg, long carInsuranceId) {
        // All eight arguments go to createInsuranceMileage in the same order without checks; the
        // response payload is a Long.
        return HttpUtils.Companion.getInstance().create(ApiService.class)
                .createInsuranceMileage(driveStartTime, driveEndTime, plateNo, vin,
                        mileageThisTime, remark, mileageImg, carInsuranceId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
