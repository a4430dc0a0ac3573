/*
 * Loads one survey order's detail for a View2 screen through SurveyDetailModel, showing a loading
 * indicator before the request and hiding it when the stream completes. The BaseObserver sends the
 * bean to showDetail when the response isOk and the server message to showErrorTip otherwise, and
 * the subscription is bound to the view's lifecycle.
 */
package com.zaldalor.survey.home.detail.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.survey.bean.SurveyDetailBean;
import com.zaldalor.survey.home.detail.contract.SurveyDetailViewContract;
import com.zaldalor.survey.home.detail.model.SurveyDetailModel;

import java.util.Map;

/**
 * 类 名    : 详细信息Presenter
 */

public class SurveyDetailPresenter extends BasePresenter<SurveyDetailViewContract.View2,SurveyDetailModel>{
    public SurveyDetailPresenter(SurveyDetailViewContract.View2 view) {
        super(view);
    }

    protected SurveyDetailModel createModel(){
        return new SurveyDetailModel();
    }

    public void loadDetail(long id, Map<String, String> params) {
        getView().showLoading("加载中...");
        getModel().getDetail(id,params).compose(getView().<BaseResponse<SurveyDetailBean>>bindToLifecycle()).subscribe(new BaseObserver<SurveyDetailBean>() {
            @Override
            protected void handleResult(@NonNull BaseResponse<SurveyDetailBean> baseResponse) {
                if (baseResponse.isOk()){
                    SurveyDetailBean bean = baseResponse.getData();
                    getView().showDetail(bean);
                }else {
                    getView().showErrorTip(baseResponse.getMsg());
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Loading is hidden only from here, after the base onComplete runs, so it ends on
                // completion of the stream rather than on each result.
                getView().hideLoading();
            }
        });
    }
}
