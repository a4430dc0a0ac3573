/*
 * Fetches one page of accident records as an Observable on the IO scheduler.
 */
package com.zaldalor.accident.model;

import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import java.util.List;

import io.reactivex.Observable;

/**
 * Description:事故列表数据支持
 *
 **/

public class AccidentListApi extends BaseModel {

    /**
     * 获取事故列表
     *
     * @param page       页码
     * @param limit      每页数量
     * @return 事故列表
     */
    public Observable<BaseResponse<List<AccidentBean>>> getAccidentList(int page, int limit) {
        // page and limit go to getAccidentRecords unchanged. AccidentListPresenter compares the
        // size of the returned list with this limit to decide whether more pages may follow.
        return HttpUtils.Companion.getInstance()
                .create(com.zaldalor.accident.support.AccidentApi.class)
                .getAccidentRecords(page, limit)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
