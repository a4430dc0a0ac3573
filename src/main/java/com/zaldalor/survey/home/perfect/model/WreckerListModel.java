package com.zaldalor.survey.home.perfect.model;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.survey.api.SurveyApi;
import com.zaldalor.survey.bean.SurveyDetailBean;

import io.reactivex.k;

import java.util.Map;

public class WreckerListModel extends BaseModel {

    /**
     * Wreckers are read from the full order detail via getOrderDetail.
     */
    public k<BaseResponse<SurveyDetailBean>> fetchWreckerDetail(long orderId, Map<String, String> params) {
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .getOrderDetail(orderId, params)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    public k<BaseResponse<String>> linkWrecker(long wreckerId, long linkId) {
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .deleteWrecker(wreckerId, linkId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    public k<BaseResponse<String>> deleteWrecker(long wreckerId) {
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .submitWrecker(wreckerId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * Sends the wrecker id and stance to assignWrecker; the response body is a Long.
     */
    public k<BaseResponse<Long>> updateWreckerStance(long id, int stance) {
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .assignWrecker(id, stance)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
