package com.zaldalor.pinan.device.score.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.device.score.bean.HistoryScoreBean;
import com.zaldalor.pinan.device.score.contract.RouteScoreContract;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiRouteScore;
import com.zaldalor.pinan.provider.api.ApiHistoryScoreDb;

import java.util.List;

/**
 * Loads the daily driving scores (HttpRequestController.getRouteScore, v4/app/routeStat.json), keeps
 * them in the provider's history_score table and hands them to the screen.
 */
public class RouteScorePresenter extends BasePresenter2<RouteScoreContract.View, BaseModel> {

    @Override
    protected BaseModel createModel() {
        return new BaseModel();
    }

    public void getHistoryScore(final Context context) {
        showLoading("加载中...");
        HttpRequestController.getRouteScore(context, new HttpResponseListener<ApiRouteScore.ApiRouteScoreResponse>() {
            @Override
            public void onResult(ApiRouteScore.ApiRouteScoreResponse response) {
                hideLoading();
                if (getView() == null) {
                    return;
                }
                if (response == null || response.getRetCode() != 0) {
                    getView().showEmpty();
                    showErrorTip(response == null ? "获取驾驶得分失败" : response.getRetInfo());
                    return;
                }
                if (response.scoreDatas == null || response.scoreDatas.isEmpty()) {
                    getView().showEmpty();
                    return;
                }
                // the request's HistoryScore and the screen's HistoryScoreBean carry the same fields
                Gson gson = new Gson();
                List<HistoryScoreBean> scores = gson.fromJson(gson.toJson(response.scoreDatas),
                        new TypeToken<List<HistoryScoreBean>>() {
                        }.getType());
                new ApiHistoryScoreDb(context).bulkInsert(scores);
                getView().showHistory(scores);
            }
        });
    }
}
