/*
 * Loads an order's detail and sends report updates for the same order through SurveyApi. Both
 * calls get their service from the HttpUtils singleton and return Observables passed through
 * RxSchedulers.applyIoSchedulers.
 */
package com.zaldalor.survey.home.perfect.model;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.survey.api.SurveyApi;
import com.zaldalor.survey.bean.SurveyDetailBean;

import io.reactivex.Observable;

import java.util.Map;

public class SurveyDetailSubmitModel extends BaseModel {

    /**
     * Uses the same getOrderDetail endpoint as SurveyDetailModel.
     */
    public Observable<BaseResponse<SurveyDetailBean>> fetchSurveyDetail(long orderId, Map<String, String> params) {
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .getOrderDetail(orderId, params)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * The params map goes to updateReport unchanged; the response body is a String.
     */
    public Observable<BaseResponse<String>> updateReport(long orderId, Map<String, String> params) {
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .updateReport(orderId, params)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

}
