/*
 * Supplies device location through the inherited LocationRequest and wraps three SurveyApi calls
 * for the scene step. These calls add scene data from a parameter map, update scene notes and
 * submit the wrecker. Each returns an Observable of BaseResponse<String> with applyIoSchedulers
 * applied, leaving subscription and result handling to the presenter.
 */
package com.zaldalor.survey.home.scene;

import com.zaldalor.basemodule.service.LocationRequest;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.survey.api.SurveyApi;

import io.reactivex.Observable;

import java.util.Map;

/**
 * <pre>
 *     desc  : 现场数据模型
 * </pre>
 */
public class SceneModel extends LocationRequest {

    /**
     * 提交现场图
     *
     * @param surveyId 测勘ID
     * @param params   参数
     * @return 返回值
     */
    public Observable<BaseResponse<String>> submitSceneInfo(long surveyId, Map<String, String> params) {
        // The map goes to addScene as given; its keys are defined by the caller.
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .addScene(surveyId, params)
                .compose(RxSchedulers.INSTANCE.<BaseResponse<String>>applyIoSchedulers());
    }

    /**
     * 提交现场说明
     *
     * @param surveyId 测勘ID
     * @param notes    说明
     * @return 返回值
     */
    public Observable<BaseResponse<String>> submitSceneNote(long surveyId, String notes) {
        // Notes are sent as one string together with the survey id.
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .updateScene(surveyId, notes)
                .compose(RxSchedulers.INSTANCE.<BaseResponse<String>>applyIoSchedulers());
    }

    /**
     * 提交拖车
     *
     * @param surveyId 测勘ID
     * @return 返回值
     */
    public Observable<BaseResponse<String>> submitWrecker(long surveyId) {
        // Takes only the survey id; no other data accompanies the wrecker submission.
        return HttpUtils.Companion.getInstance().create(SurveyApi.class)
                .submitWrecker(surveyId)
                .compose(RxSchedulers.INSTANCE.<BaseResponse<String>>applyIoSchedulers());
    }
}
