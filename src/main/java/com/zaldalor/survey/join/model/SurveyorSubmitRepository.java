/*
 * Submits a user's exam answers to SurveyApi and returns the resulting surveyor record as an
 * Observable for SurveyorSubmitPresenter.
 */
package com.zaldalor.survey.join.model;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.survey.api.SurveyApi;
import com.zaldalor.survey.bean.SurveyorBean;

import io.reactivex.Observable;

public class SurveyorSubmitRepository extends BaseModel {
    /**
     * The answer string is forwarded unchanged; any packing of several answers into it is left to
     * the caller.
     */
    public Observable<BaseResponse<SurveyorBean>> submitSurveyor(long userId, String answer) {
        return HttpUtils.Companion.getInstance()
                .create(SurveyApi.class)
                .submitExamAnswer(userId, answer)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
