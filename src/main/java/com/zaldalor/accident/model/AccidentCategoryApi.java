/*
 * Wraps three accident endpoints as RxJava streams: the category list for an accident type, the
 * call that sets an accident's category, and the detail fetch by id. Each method builds a service
 * proxy from the shared HttpUtils instance and composes the IO scheduler transformer, so no call
 * keeps state and they may be used in any order.
 */
package com.zaldalor.accident.model;

import com.zaldalor.accident.bean.AccidentCategoryBean;
import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import java.util.List;

import io.reactivex.Observable;

/**
 * Description:事故类别支持
 *
 **/

public class AccidentCategoryApi extends BaseModel {

    /**
     * 根据事故类型查询详细类别
     * @param accidentType 事故类型
     * @return 事故类别集合
     */
    public Observable<BaseResponse<List<AccidentCategoryBean>>> getAccidentCategories(int accidentType) {
        // The type is passed through unchanged, and the returned list is neither filtered nor
        // sorted here.
        return HttpUtils.Companion.getInstance()
                .create(com.zaldalor.accident.support.AccidentApi.class)
                .getCategoriesByType(accidentType)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * 完善事故资料
     * @param accidentId 事故id
     * @param category 事故类别
     * @return 事故信息
     */
    public Observable<BaseResponse<AccidentBean>> perfectAccident(long accidentId, String category) {
        // The category string is sent as given, with no check for null or empty, and the response
        // carries the accident as it stands after the change.
        return HttpUtils.Companion.getInstance()
                .create(com.zaldalor.accident.support.AccidentApi.class)
                .perfectAccident(accidentId, category)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * 根据事故id获取事故详情
     * @param accidentId 事故id
     * @return 事故详情
     */
    public Observable<BaseResponse<AccidentDetailBean>> getAccidentDetail(long accidentId) {
        // Same endpoint and transformer as the detail calls in the other model classes of this
        // package.
        return HttpUtils.Companion.getInstance()
                .create(com.zaldalor.accident.support.AccidentApi.class)
                .getAccidentDetail(accidentId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
