/*
 * Builds the two network calls of the driver-license step. One sends an image URL to the shared
 * ApiService for recognition; the other sends edited driver fields to SurveyApi for one wrecker.
 * Both get the service from the HttpUtils singleton, pass the result through
 * RxSchedulers.applyIoSchedulers and return the Observable for the caller to subscribe to.
 */
package com.zaldalor.survey.home.perfect.model;

import com.zaldalor.basemodule.api.ApiService;
import com.zaldalor.basemodule.bean.DriverLicenseInfo;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.survey.api.SurveyApi;
import com.zaldalor.survey.bean.SurveyDriverLicense;

import io.reactivex.Observable;

import java.util.Map;

public class DriverLicenseModel extends BaseModel {

    /**
     * Recognition goes through basemodule's ApiService, not SurveyApi, and yields a
     * DriverLicenseInfo rather than the survey's own driver bean.
     */
    public Observable<BaseResponse<DriverLicenseInfo>> fetchDriverLicense(String imageUrl) {
        return HttpUtils.Companion.getInstance().create(ApiService.class)
                .recognizeDriverLicense(imageUrl)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * The params map is forwarded as given; the response holds the driver as a
     * SurveyDriverLicense.
     */
    public Observable<BaseResponse<SurveyDriverLicense>> updateWreckerDriver(long wreckerId, Map<String, String> params) {
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .updateWreckerDriver(wreckerId, params)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
