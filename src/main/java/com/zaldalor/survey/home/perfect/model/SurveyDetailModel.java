/*
 * Supplies the three SurveyApi calls of the accident detail screen: load an order's detail, list
 * the accident types, and submit the order. Each call gets its service from the HttpUtils
 * singleton and passes it through RxSchedulers.applyIoSchedulers. The Observable is returned for
 * the presenter to subscribe to.
 */
package com.zaldalor.survey.home.perfect.model;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.survey.api.SurveyApi;
import com.zaldalor.survey.bean.SurveyAccidentTypeBean;
import com.zaldalor.survey.bean.SurveyDetailBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SurveyDetailModel extends BaseModel {

    /**
     * Uses the same getOrderDetail endpoint as SurveyDetailSubmitModel and WreckerListModel, with
     * the params map passed through unchanged.
     */
    public Observable<BaseResponse<SurveyDetailBean>> fetchSurveyDetail(long orderId, Map<String, String> params) {
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .getOrderDetail(orderId, params)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * Takes no arguments; the response wraps the full list of accident types.
     */
    public Observable<BaseResponse<List<SurveyAccidentTypeBean>>> fetchAccidentTypes() {
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .listAccidentTypes()
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * Submitting reuses the same order id and a string map of fields; the response body is a plain
     * String.
     */
    public Observable<BaseResponse<String>> submitSurveyDetail(long orderId, Map<String, String> params) {
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .submitOrder(orderId, params)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
