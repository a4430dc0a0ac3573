/*
 * Wraps two survey API calls. One fetches an order detail by id with caller-supplied query
 * parameters, and the other submits certified photos for an id. Each call is built through the
 * shared HTTP client with the IO scheduler transformer applied, and the observable is returned
 * unsubscribed.
 */
package com.zaldalor.survey.home.detail.model;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.survey.api.SurveyApi;
import com.zaldalor.survey.bean.SurveyDetailBean;

import io.reactivex.Observable;

import java.util.Map;

public class SurveyDetailExtraModel extends BaseModel {

    /**
     * Same request as SurveyDetailModel.getDetail, kept beside submitCertifiedPhotos in one model.
     */
    public Observable<BaseResponse<SurveyDetailBean>> getDetail(long id, Map<String, String> queryMap) {
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .getOrderDetail(id, queryMap)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * Only the order id is sent from here. The reply is typed as a BaseResponse carrying a String.
     */
    public Observable<BaseResponse<String>> submitCertifiedPhotos(long id) {
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .submitCertifiedPhotos(id)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
