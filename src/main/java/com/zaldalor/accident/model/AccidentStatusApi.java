/*
 * Reads and resets an accident's status. Both calls return an AccidentBean from the server as an
 * Observable on the IO scheduler.
 */
package com.zaldalor.accident.model;

import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;

/**
 * Description:事故状态查询支持
 *
 **/

public class AccidentStatusApi extends BaseModel {

    /**
     * 获取事故的状态
     * @param accidentId 事故Id
     * @return 事故状态信息
     */
    public Observable<BaseResponse<AccidentBean>> getAccident(long accidentId) {
        // Uses getAccidentStatus rather than the detail endpoint, so the answer is an
        // AccidentBean, not an AccidentDetailBean.
        return HttpUtils.Companion.getInstance()
                .create(com.zaldalor.accident.support.AccidentApi.class)
                .getAccidentStatus(accidentId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * 重置事故的状态
     * @param accidentId 事故Id
     * @return 事故状态信息
     */
    public Observable<BaseResponse<AccidentBean>> resetAccident(long accidentId) {
        // The reset answer has the same bean type as the status read, so a caller can refresh from
        // either response.
        return HttpUtils.Companion.getInstance()
                .create(com.zaldalor.accident.support.AccidentApi.class)
                .resetAccident(accidentId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
