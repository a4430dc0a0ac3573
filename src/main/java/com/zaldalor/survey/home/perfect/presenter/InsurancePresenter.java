/*
 * Sends insurance fields for one business record to InsuranceModel and tells the survey-step view
 * whether the update succeeded, with the request bound to the view's lifecycle.
 */
package com.zaldalor.survey.home.perfect.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.survey.bean.SurveyInsurance;
import com.zaldalor.survey.home.perfect.contract.SurveyStepContract;
import com.zaldalor.survey.home.perfect.model.InsuranceModel;

import java.util.Map;

public class InsurancePresenter extends BasePresenter<SurveyStepContract.SurveyStepView, InsuranceModel> {

    public InsurancePresenter(SurveyStepContract.SurveyStepView baseView) {
        super(baseView);
    }

    @NonNull
    @Override
    protected InsuranceModel createModel() {
        return new InsuranceModel();
    }



    /**
     * Unlike the other presenters' update calls, this one shows and hides no loading tip. The
     * response data is ignored: only isOk() chooses between onInsuranceUpdated and the server
     * message as an error tip.
     */
    public void updateInsurance(long businessId, Map<String, String> params) {
        getModel().updateWreckerInsurance(businessId, params)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<SurveyInsurance>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<SurveyInsurance> baseResponse) {
                        if (baseResponse.isOk()) {
                            getView().onInsuranceUpdated();
                        } else {
                            getView().showErrorTip(baseResponse.getMsg());
                        }
                    }
                });
    }

}
