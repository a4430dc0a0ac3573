/*
 * Drives the accident-detail step of a survey through SurveyDetailModel. It loads the survey
 * detail together with wrecker data, loads the list of accident types, and submits the edited
 * values. Each result reaches the view by way of isOk(). Failures show the server's message, and
 * submit also sends code 230019 to onReportNonexistent. loadDetail and submit show a loading tip
 * that is hidden from onComplete, while loadAccidentTypes runs without one. All three bind their
 * request to the view's lifecycle.
 */
package com.zaldalor.survey.home.perfect.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.survey.bean.SurveyAccidentTypeBean;
import com.zaldalor.survey.bean.SurveyDetailBean;
import com.zaldalor.survey.home.perfect.contract.SurveyAccidentDetailContract;
import com.zaldalor.survey.home.perfect.model.SurveyDetailModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurveyDetailPresenter extends BasePresenter<SurveyAccidentDetailContract.SurveyDetailView, SurveyDetailModel> {

    public SurveyDetailPresenter(SurveyAccidentDetailContract.SurveyDetailView baseView) {
        super(baseView);
    }

    @Override
    protected SurveyDetailModel createModel() {
        return new SurveyDetailModel();
    }

    public void loadDetail(long businessId) {
        getView().showLoading("加载中...");

        Map<String, String> params = new HashMap<>();
        // The map carries "requireWrecker" set to the string "1". It is built fresh on each call,
        // so no state is shared between requests.
        params.put("requireWrecker", 1 + "");
        getModel().fetchSurveyDetail(businessId, params)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<SurveyDetailBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<SurveyDetailBean> baseResponse) {
                        if (baseResponse.isOk()) {
                            SurveyDetailBean bean = baseResponse.getData();
                            // A successful response with null data calls no view method except the
                            // later hideLoading.
                            if (bean != null) {
                                getView().showSurveyDetail(bean);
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
     * No loading tip is shown here. The list goes to showAccidentTypes exactly as returned, with
     * no null or empty check, so the view receives whatever the response held.
     */
    public void loadAccidentTypes() {
        getModel().fetchAccidentTypes()
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<List<SurveyAccidentTypeBean>>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<List<SurveyAccidentTypeBean>> baseResponse) {
                        if (baseResponse.isOk()) {
                            List<SurveyAccidentTypeBean> beanList = baseResponse.getData();
                            getView().showAccidentTypes(beanList);
                        } else {
                            getView().showErrorTip(baseResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * values is forwarded to submitSurveyDetail as given, and the String payload of the response
     * is never read.
     */
    public void submit(long businessId, Map<String, String> values) {
        getView().showLoading("提交中...");

        getModel().submitSurveyDetail(businessId, values)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<String> baseResponse) {
                        if (baseResponse.isOk()) {
                            getView().onSubmitSuccess();
                        } else if (baseResponse.getCode() == 230019) {
                            getView().onReportNonexistent();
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
