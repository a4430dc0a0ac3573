/*
 * Runs the two detail-screen requests whose results go to a
 * SurveyDetailPresenterContract.Presenter rather than to a screen: loading an order's detail and
 * submitting its certified photos. Each call gets an Observable from SurveyDetailExtraModel, binds
 * it to the receiver's lifecycle with bindToLifecycle, and subscribes a BaseObserver whose
 * handleResult branches on isOk. On success the data or a submitted signal is forwarded; on
 * failure only the server message goes to showErrorTip. Neither call shows or hides a loading
 * indicator here.
 */
package com.zaldalor.survey.home.detail.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.survey.bean.SurveyDetailBean;
import com.zaldalor.survey.home.detail.contract.SurveyDetailPresenterContract;
import com.zaldalor.survey.home.detail.model.SurveyDetailExtraModel;

import java.util.Map;

public class SurveyActionPresenter extends BasePresenter<SurveyDetailPresenterContract.Presenter,SurveyDetailExtraModel>{
    public SurveyActionPresenter(
            SurveyDetailPresenterContract.Presenter presenter) {
        super(presenter);
    }

    @Override
    protected SurveyDetailExtraModel createModel() {
        return new SurveyDetailExtraModel();
    }

    public void loadDetail(long id, Map<String, String> params) {
        // The params map goes to the model unchanged, and bindToLifecycle ties the subscription to
        // the receiver so results stop arriving once that lifecycle ends.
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
        });
    }

    public void submitCertifiedPhotos(long id) {
        getModel().submitCertifiedPhotos(id).compose(getView().<BaseResponse<String>>bindToLifecycle()).subscribe(new BaseObserver<String>() {
            @Override
            protected void handleResult(@NonNull BaseResponse<String> baseResponse) {
                // On success the view is told the photos were submitted; on failure only the server
                // message is passed on.
                if (baseResponse.isOk()){
                    getView().onCertifiedPhotosSubmitted();
                }else {
                    getView().showErrorTip(baseResponse.getMsg());
                }
            }

        });
    }
}
