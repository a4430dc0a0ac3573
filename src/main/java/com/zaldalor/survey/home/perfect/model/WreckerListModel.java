/*
 * Supplies the wrecker list screen's network calls: load the order detail that holds the wreckers,
 * delete one wrecker, submit the wreckers of an order, and add a wrecker with a given stance. Each
 * call gets SurveyApi from the HttpUtils singleton, passes it through
 * RxSchedulers.applyIoSchedulers and returns the Observable unsubscribed. The list itself comes
 * from the order detail response, not from a separate list endpoint.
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

public class WreckerListModel extends BaseModel {

    /**
     * Calls the same getOrderDetail endpoint as the survey detail models, so it yields a full
     * SurveyDetailBean.
     */
    public Observable<BaseResponse<SurveyDetailBean>> fetchWreckerDetail(long orderId, Map<String, String> params) {
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .getOrderDetail(orderId, params)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * Both the order id and the wrecker id are sent; WreckerModel.deleteWrecker makes the
     * identical call.
     */
    public Observable<BaseResponse<String>> deleteWrecker(long orderId, long wreckerId) {
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .deleteWrecker(orderId, wreckerId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * Only the order id is sent, with no params map, and the response body is a String.
     */
    public Observable<BaseResponse<String>> submitWrecker(long orderId) {
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .submitWrecker(orderId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * Sends the order id and stance to addWrecker; the response body is a Long.
     */
    public Observable<BaseResponse<Long>> addWrecker(long orderId, int stance) {
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .addWrecker(orderId, stance)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
