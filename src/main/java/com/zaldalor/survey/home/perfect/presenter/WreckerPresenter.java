/*
 * Loads a single wrecker record by id and deletes it, through WreckerModel, for a view that shows
 * one wrecker. Each call shows a loading tip, binds the request to the view's lifecycle, hides the
 * tip in onComplete, and shows the server's message when the response is not OK.
 */
package com.zaldalor.survey.home.perfect.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.survey.bean.SurveyWreckerBean;
import com.zaldalor.survey.home.perfect.contract.WreckerContract;
import com.zaldalor.survey.home.perfect.model.WreckerModel;

public class WreckerPresenter extends BasePresenter<WreckerContract.WreckerView, WreckerModel> {

    public WreckerPresenter(WreckerContract.WreckerView baseView) {
        super(baseView);
    }

    @Override
    protected WreckerModel createModel() {
        return new WreckerModel();
    }


    /**
     * Only wreckerId is sent. A successful response with null data calls no view method except the
     * later hideLoading, so nothing new is shown.
     */
    public void loadWrecker(long wreckerId) {
        getView().showLoading("加载中...");

        getModel().fetchWrecker(wreckerId)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<SurveyWreckerBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<SurveyWreckerBean> baseResponse) {
                        if (baseResponse.isOk()) {
                            SurveyWreckerBean bean = baseResponse.getData();
                            if (bean != null) {
                                getView().showWrecker(bean);
                            }
                        } else {
                            getView().showErrorTip(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }

    /**
     * Sends both ids to the model's deleteWrecker. Success calls onWreckerDeleted with no id,
     * unlike WreckerListPresenter. Code 230019 has no special case here and falls to the generic
     * tip.
     */
    public void deleteWrecker(long businessId, long wreckerId) {
        getView().showLoading("删除中...");
        getModel().deleteWrecker(businessId, wreckerId)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<String> baseResponse) {
                        if (baseResponse.isOk()) {
                            // Nothing from the request or the response reaches the view here; the
                            // String payload is ignored.
                            getView().onWreckerDeleted();
                        } else {
                            getView().showErrorTip(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }
}
