/*
 * Backs the accident home screen. It lists in-progress accidents of one type, cancels an accident
 * by id, and fetches the accident limit for a coordinate. The first two calls go through
 * ApiService and the last through the accident module's own service interface. All three apply the
 * IO scheduler transformer and leave result handling to AccidentManagePresenter.
 */
package com.zaldalor.accident.model;

import com.zaldalor.accident.bean.AccidentLimitBean;
import com.zaldalor.basemodule.api.ApiService;
import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import java.util.List;

import io.reactivex.Observable;

/**
 * Description:事故管理支持
 *
 **/

public class AccidentManageApi extends BaseModel {

    /**
     * 获取指定类型的进行中的事故
     * @param accidentType 事故类型
     * @return 指定类型的事故数据
     */
    public Observable<BaseResponse<List<AccidentBean>>> getAccidentsByType(int accidentType) {
        // The first two arguments are fixed at 1 and 1 for every call, and only the accident type
        // varies.
        return HttpUtils.Companion.getInstance()
                .create(ApiService.class)
                .getUnfinishedAccidents(1, 1, accidentType)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }


    /**
     * 取消事故
     * @param accidentId 事故Id
     * @return 事故取消结果
     */
    public Observable<BaseResponse<String>> cancelAccident(long accidentId) {
        // The response text is not read by AccidentManagePresenter, which looks only at whether
        // the response is ok.
        return HttpUtils.Companion.getInstance()
                .create(ApiService.class)
                .cancelAccident(accidentId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }


    /**
     * 获取事故上限
     * @param latitude 纬度
     * @param longitude 经度
     * @return 事故上限信息
     */
    public Observable<BaseResponse<AccidentLimitBean>> getAccidentLimit(double latitude, double longitude) {
        // Latitude goes first, then longitude, in the same order as this method's parameters. A
        // call site that swaps them would not be caught.
        return HttpUtils.Companion.getInstance()
                .create(com.zaldalor.accident.support.AccidentApi.class)
                .getAccidentLimit(latitude, longitude)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
