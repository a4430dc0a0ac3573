/*
 * Submits exam answers through SurveyorSubmitRepository and reports the returned surveyor, or the
 * server message, to a SurveyorContract.SurveyorView. The loading message shown at the start is
 * cleared inside handleResult, before the outcome is checked.
 */
package com.zaldalor.survey.join.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.survey.bean.SurveyorBean;
import com.zaldalor.survey.join.contract.SurveyorContract;
import com.zaldalor.survey.join.model.SurveyorSubmitRepository;

public class SurveyorSubmitPresenter extends BasePresenter {
    public SurveyorSubmitPresenter(@NonNull SurveyorContract.SurveyorView view) {
        super(view);
    }

    /**
     * The cast in submitSurveyor assumes getModel() returns the SurveyorSubmitRepository built by
     * createRepository.
     */
    @Override
    @NonNull
    protected BaseModel createModel() {
        return createRepository();
    }

    @NonNull
    protected SurveyorSubmitRepository createRepository() {
        return new SurveyorSubmitRepository();
    }

    /**
     * userId and answers go to the repository unchanged; a success with null data shows nothing,
     * while a failed response shows response.getMsg() as an error tip.
     */
    public void submitSurveyor(long userId, String answers) {
        ((SurveyorContract.SurveyorView) getView()).showLoading("正在提交...");
        ((SurveyorSubmitRepository) getModel()).submitSurveyor(userId, answers)
                .compose(((SurveyorContract.SurveyorView) getView()).<BaseResponse<SurveyorBean>>bindToLifecycle())
                .subscribe(new BaseObserver<SurveyorBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<SurveyorBean> response) {
                        ((SurveyorContract.SurveyorView) getView()).hideLoading();
                        if (response.isOk()) {
                            SurveyorBean surveyor = response.getData();
                            if (null != surveyor) {
                                ((SurveyorContract.SurveyorView) getView()).showSurveyor(surveyor);
                            }
                        } else {
                            ((SurveyorContract.SurveyorView) getView()).showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }
}
