/*
 * Loads one wrecker by its id and deletes a wrecker from an order through SurveyApi. Each call
 * gets its service from the HttpUtils singleton and returns an Observable passed through
 * RxSchedulers.applyIoSchedulers.
 */
package com.zaldalor.survey.home.perfect.model;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.survey.api.SurveyApi;
import com.zaldalor.survey.bean.SurveyWreckerBean;

import io.reactivex.Observable;

public class WreckerModel extends BaseModel {

    /**
     * Only the wrecker id is sent; the response is a single SurveyWreckerBean.
     */
    public Observable<BaseResponse<SurveyWreckerBean>> fetchWrecker(long wreckerId) {
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .getWrecker(wreckerId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * Same call as WreckerListModel.deleteWrecker; both the order id and the wrecker id are sent.
     */
    public Observable<BaseResponse<String>> deleteWrecker(long orderId, long wreckerId) {
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .deleteWrecker(orderId, wreckerId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

}
