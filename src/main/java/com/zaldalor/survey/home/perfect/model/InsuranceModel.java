/*
 * Sends a wrecker's edited insurance fields to SurveyApi and returns the server's SurveyInsurance
 * as an Observable. The call goes through the HttpUtils singleton and
 * RxSchedulers.applyIoSchedulers, and the caller subscribes to it.
 */
package com.zaldalor.survey.home.perfect.model;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.survey.api.SurveyApi;
import com.zaldalor.survey.bean.SurveyInsurance;

import io.reactivex.Observable;

import java.util.Map;

public class InsuranceModel extends BaseModel {

    /**
     * The wrecker id selects the record, and the string map carries the fields unchanged.
     */
    public Observable<BaseResponse<SurveyInsurance>> updateWreckerInsurance(long wreckerId, Map<String, String> params) {
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .updateWreckerInsurance(wreckerId, params)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

}
