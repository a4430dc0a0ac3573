/*
 * Fetches one page of survey records through SurveyApi.listOrders, passing the query map through
 * unchanged. It applies the shared IO scheduler transformer, so callers can subscribe directly and
 * observe on its schedulers.
 */
package com.zaldalor.survey.home.record.model;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.survey.api.SurveyApi;
import com.zaldalor.survey.bean.SurveyDetailBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc  : 测勘记录数据类
 * </pre>
 */
public class RecordModel extends BaseModel {

    /**
     * 查询测勘列表
     *
     * @param params 参数
     * @return 返回值
     */
    public Observable<BaseResponse<List<SurveyDetailBean>>> requestRecords(Map<String, String> params) {
        // Creates the API object through the HttpUtils instance on every call instead of caching
        // it in a field.
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .listOrders(params).compose(RxSchedulers.INSTANCE.<BaseResponse<List<SurveyDetailBean>>>applyIoSchedulers());
    }
}
