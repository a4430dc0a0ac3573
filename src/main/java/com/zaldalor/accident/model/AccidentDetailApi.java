/*
 * Fetches one accident's detail by id as an Observable running on the IO scheduler.
 */
package com.zaldalor.accident.model;

import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;

/**
 * Description:事故结果支持
 *
 **/

public class AccidentDetailApi extends BaseModel {

    /**
     * 获取事故详情
     *
     * @param accidentId 事故Id
     * @return 事故详情信息
     */
    public Observable<BaseResponse<AccidentDetailBean>> getAccidentDetail(long accidentId) {
        // The id is sent without a range check, so zero or negative ids reach the server
        // unchanged.
        return HttpUtils.Companion.getInstance()
                .create(com.zaldalor.accident.support.AccidentApi.class)
                .getAccidentDetail(accidentId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
