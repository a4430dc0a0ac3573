/*
 * Wraps three network calls for the join flow: loading a bank card and submitting card details
 * through ApiService, and certifying a surveyor through SurveyApi. Each returns an Observable with
 * the RxSchedulers transformer already applied, and the presenter subscribes to it.
 */
package com.zaldalor.survey.join.model;

import com.zaldalor.basemodule.api.ApiService;
import com.zaldalor.basemodule.bean.BankCard;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.survey.api.SurveyApi;
import com.zaldalor.survey.bean.SurveyorBean;

import io.reactivex.Observable;

import java.util.Map;

public class JoinRepository extends BaseModel {
    public Observable<BaseResponse<BankCard>> fetchBankCard(int surveyorId) {
        return HttpUtils.Companion.getInstance()
            .create(ApiService.class)
            .getBankCard(surveyorId)
            .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * Sends the caller-built form map as is; the response data is the id that BankCardPresenter
     * forwards to showSubmitResult.
     */
    public Observable<BaseResponse<Long>> submitJoin(Map<String, String> params) {
        return HttpUtils.Companion.getInstance()
            .create(ApiService.class)
            .bindBankCard(params)
            .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    public Observable<BaseResponse<SurveyorBean>> fetchSurveyor(long userId) {
        return HttpUtils.Companion.getInstance()
                .create(SurveyApi.class)
                .certifySurveyor(userId)
            .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
