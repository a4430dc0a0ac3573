/*
 * Wraps the network calls of the survey info page: fetching an order's detail, cancelling the
 * order, and uploading a device position. Each method only builds an Observable and applies
 * RxSchedulers' IO schedulers to it; nothing is requested until a presenter subscribes.
 */
package com.zaldalor.survey.home.info.model;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.basemodule.api.ApiService;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.survey.api.SurveyApi;
import com.zaldalor.survey.bean.SurveyDetailBean;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 类 名    : 信息页面Model
 */

public class InfoModel extends BaseModel {

    /**
     * 获取查勘订单详情
     */
    public Observable<BaseResponse<SurveyDetailBean>> fetchDetail(long id) {
        // An empty parameter map is sent, so this fetch never carries the extra parameters that
        // the detail presenters take from their callers.
        return HttpUtils.Companion.getInstance().create(SurveyApi.class).getOrderDetail(id, new HashMap<String, String>())
                .compose(RxSchedulers.INSTANCE.<BaseResponse<SurveyDetailBean>>applyIoSchedulers());
    }

    /**
     * 取消订单
     */
    public Observable<BaseResponse<String>> cancelSurvey(long id) {
        return HttpUtils.Companion.getInstance().create(SurveyApi.class).cancelOrder(id)
                .compose(RxSchedulers.INSTANCE.<BaseResponse<String>>applyIoSchedulers());
    }

    /**
     * 上传位置信息
     *
     * @param id        查勘订单id
     * @param latitude  纬度
     * @param longitude 经度
     */
    public Observable<BaseResponse<String>> uploadLocation(long id, double latitude, double longitude, int type) {
        // This call goes through HttpManager and the shared ApiService rather than HttpUtils and
        // SurveyApi; type is passed through unchanged.
        return HttpManager.Companion.getInstance().create(ApiService.class).sendDeviceLocation(id, latitude, longitude, type)
                .compose(RxSchedulers.INSTANCE.<BaseResponse<String>>applyIoSchedulers());
    }
}
