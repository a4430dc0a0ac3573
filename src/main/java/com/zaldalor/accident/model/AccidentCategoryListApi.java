/*
 * Serves the category picker: it lists categories for an accident type, posts the chosen category
 * for an accident, and fetches the accident's full detail by id. These reach the same three
 * endpoints as AccidentCategoryApi, with getAccidentDetailById mapping to getAccidentDetail. Each
 * call creates its service proxy on demand and applies the IO scheduler transformer before
 * returning the Observable, so handling the result is left to the subscriber.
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
 * Description:事故类别选择支持
 *
 **/

public class AccidentCategoryListApi extends BaseModel {

    /**
     * 根据事故类型获取事故类别
     * @param accidentType 事故类型
     * @return 事故分类
     */
    public Observable<BaseResponse<List<AccidentCategoryBean>>> listAccidentCategories(int accidentType) {
        // accidentType goes to getCategoriesByType unchanged, and the list comes back as the
        // server sends it.
        return HttpUtils.Companion.getInstance()
                .create(com.zaldalor.accident.support.AccidentApi.class)
                .getCategoriesByType(accidentType)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * 提交事故类别到服务器，并获取最新的事故信息
     * @param accidentId 事故Id
     * @param category 事故类别
     * @return 事故信息
     */
    public Observable<BaseResponse<AccidentBean>> perfectAccident(long accidentId, String category) {
        // The category is sent as a plain string with no local check.
        return HttpUtils.Companion.getInstance()
                .create(com.zaldalor.accident.support.AccidentApi.class)
                .perfectAccident(accidentId, category)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * 通过事故Id，获取事故详情
     * @param accidentId 事故Id
     * @return 事故信息详情
     */
    public Observable<BaseResponse<AccidentDetailBean>> getAccidentDetailById(long accidentId) {
        // The name differs from the other models' getAccidentDetail, but the endpoint is the same.
        return HttpUtils.Companion.getInstance()
                .create(com.zaldalor.accident.support.AccidentApi.class)
                .getAccidentDetail(accidentId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
