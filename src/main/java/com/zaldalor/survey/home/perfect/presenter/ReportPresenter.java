/*
 * Loads and submits a survey report for one business record through SurveyDetailSubmitModel.
 * loadReport fetches the survey detail with a flag asking for the report and hands the bean to the
 * view. submit sends the edited report fields and maps the result to success, a missing-report
 * callback or an error tip. Both calls show a loading tip that is hidden from onComplete, and both
 * bind the request to the view's lifecycle.
 */
package com.zaldalor.survey.home.perfect.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.survey.bean.SurveyDetailBean;
import com.zaldalor.survey.home.perfect.contract.SurveyDetailContract;
import com.zaldalor.survey.home.perfect.model.SurveyDetailSubmitModel;

import java.util.HashMap;
import java.util.Map;

public class ReportPresenter extends BasePresenter<SurveyDetailContract.SurveyDetailView, SurveyDetailSubmitModel> {

    public ReportPresenter(SurveyDetailContract.SurveyDetailView baseView) {
        super(baseView);
    }

    @Override
    protected SurveyDetailSubmitModel createModel() {
        return new SurveyDetailSubmitModel();
    }

    public void loadReport(long businessId) {
        Map<String, String> params = new HashMap<>();
        // The flag is sent as the string "1", built from 1 + "", because the params map holds only
        // strings. SurveyDetailPresenter sends requireWrecker the same way.
        params.put("requireReport", 1 + "");

        getView().showLoading("加载中...");
        getModel().fetchSurveyDetail(businessId, params)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<SurveyDetailBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<SurveyDetailBean> baseResponse) {
                        if (baseResponse.isOk()) {
                            SurveyDetailBean detailBean = baseResponse.getData();
                            // The data is passed on without a null check, unlike in the other
                            // loaders, so showSurveyDetail can receive null.
                            getView().showSurveyDetail(detailBean);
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

    public void submit(long businessId, Map<String, String> params) {
        getView().showLoading("提交中...");
        getModel().updateReport(businessId, params)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<String> baseResponse) {
                        if (baseResponse.isOk()) {
                            getView().onSubmitSuccess();
                        }else if (baseResponse.getCode() == 230019){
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
