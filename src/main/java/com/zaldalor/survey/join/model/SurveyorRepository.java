/*
 * Adds a surveyor-certification request to the inherited UserInfoModel, so UserPresenter can use
 * one model for both getUserInfo and loadSurveyor.
 */
package com.zaldalor.survey.join.model;

import com.zaldalor.basemodule.service.UserInfoModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.survey.api.SurveyApi;
import com.zaldalor.survey.bean.SurveyorBean;

import io.reactivex.Observable;

/**
 * UserPresenter returns this as a BaseModel, so UserInfoModel must itself extend BaseModel.
 */
public class SurveyorRepository extends UserInfoModel {
    public Observable<BaseResponse<SurveyorBean>> loadSurveyor() {
        return HttpUtils.Companion.getInstance()
            .create(SurveyApi.class)
            .requestCertify()
            .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
