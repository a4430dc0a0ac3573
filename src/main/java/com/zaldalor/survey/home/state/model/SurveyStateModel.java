/*
 * Wraps four SurveyApi calls made through the shared HttpUtils instance, each returning an
 * Observable of BaseResponse with the RxSchedulers IO transformer applied. The class declares no
 * fields, so subscribing, lifecycle binding and reading the response are all left to the
 * presenter.
 */
package com.zaldalor.survey.home.state.model;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.survey.api.SurveyApi;
import com.zaldalor.survey.bean.SurveyDetailBean;
import com.zaldalor.survey.bean.SurveyStatisticsBean;
import com.zaldalor.survey.bean.SurveyorBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SurveyStateModel extends BaseModel {

    public Observable<BaseResponse<SurveyStatisticsBean>> getStatistics(){
        return HttpUtils.Companion.getInstance()
                .create(SurveyApi.class)
                .getOrderStatistics()
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());

    }

    /**
     * 获取当前接单状态
     */
    public Observable<BaseResponse<SurveyorBean>> getSurveyor(){
        return HttpUtils.Companion.getInstance()
                .create(SurveyApi.class)
                .getSurveyor()
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * 切换当前接单状态
     */
    public Observable<BaseResponse<SurveyorBean>> operateSurveyor(int receiveStatus){
        // receiveStatus goes to updateReceiveStatus unchanged, and the reply is typed as
        // SurveyorBean, which the presenter shows in place of the state read by getSurveyor.
        return HttpUtils.Companion.getInstance()
                .create(SurveyApi.class)
                .updateReceiveStatus(receiveStatus)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * 获取订单列表
     */
    public Observable<BaseResponse<List<SurveyDetailBean>>> getSurveyDetails(Map<String,String> map){
        // The map is forwarded as is to listOrders; the presenter fills it with paging and status
        // keys.
        return HttpUtils.Companion.getInstance()
                .create(SurveyApi.class)
                .listOrders(map)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
