/*
 * Builds the two network calls of the vehicle-license step. One sends an image URL to the shared
 * ApiService for recognition; the other sends edited vehicle fields to SurveyApi for one wrecker.
 * Both get the service from the HttpUtils singleton, pass the result through
 * RxSchedulers.applyIoSchedulers and return the Observable for the caller to subscribe to.
 */
package com.zaldalor.survey.home.perfect.model;

import com.zaldalor.basemodule.api.ApiService;
import com.zaldalor.basemodule.bean.VehicleLicenseInfo;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.survey.api.SurveyApi;
import com.zaldalor.survey.bean.SurveyDrivingLicense;

import io.reactivex.Observable;

import java.util.Map;

public class VehicleLicenseModel extends BaseModel {

    /**
     * Recognition goes through basemodule's ApiService and yields a VehicleLicenseInfo rather than
     * the survey's SurveyDrivingLicense bean.
     */
    public Observable<BaseResponse<VehicleLicenseInfo>> fetchVehicleLicense(String imageUrl) {
        return HttpUtils.Companion.getInstance().create(ApiService.class)
                .recognizeVehicleLicense(imageUrl)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * The params map is forwarded as given; the response holds the vehicle as a
     * SurveyDrivingLicense.
     */
    public Observable<BaseResponse<SurveyDrivingLicense>> updateWreckerVehicle(long wreckerId, Map<String, String> params) {
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .updateWreckerVehicle(wreckerId, params)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
