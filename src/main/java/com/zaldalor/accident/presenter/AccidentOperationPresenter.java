/*
 * Serves the police-help view with two calls on the status API: a silent reload of the accident's
 * state and a reset operation behind a loading indicator. Both compose the request with the view's
 * bindToLifecycle, pass an OK response's data straight to a single view callback, and share the
 * same failure mapping. The view is cast to PoliceHelpContract.PoliceHelpView on each use, so the
 * attached view must implement it.
 */
package com.zaldalor.accident.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.accident.contract.PoliceHelpContract;
import com.zaldalor.accident.model.AccidentStatusApi;
import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;

public class AccidentOperationPresenter extends BasePresenter2 {
    @Override
    protected BaseModel createModel() {
        // getModel() returns what createService builds, and both methods below cast it to
        // AccidentStatusApi; the declared return type keeps any override to that type.
        return createService();
    }

    protected AccidentStatusApi createService(){
        return new AccidentStatusApi();
    }

    /**
     * No loading indicator is shown and onComplete is not overridden, so there is nothing to hide.
     * Code 191002 goes to onCaseCancelled, and other failures show the server message.
     */
    public void loadAccident(long accidentId) {
        ((AccidentStatusApi) getModel()).getAccident(accidentId)
                .compose(((PoliceHelpContract.PoliceHelpView) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<AccidentBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<AccidentBean> baseResponse) {
                        if (baseResponse.isOk()) {
                           // The data goes to onReportStateUpdated as returned, null included.
                           AccidentBean accidentBean = baseResponse.getData();
                            ((PoliceHelpContract.PoliceHelpView) getView()).onReportStateUpdated(accidentBean);
                        } else {
                            // The same branching appears in operateAccident; keep the two in step
                            // if the handling of code 191002 changes.
                            if (baseResponse.getCode() == 191002) {
                                ((PoliceHelpContract.PoliceHelpView) getView()).onCaseCancelled();
                            } else {
                                ((PoliceHelpContract.PoliceHelpView) getView()).showErrorTip(baseResponse.getMsg());
                            }

                        }

                    }


                });
    }

    /**
     * Calls the reset endpoint and passes its AccidentBean to onPoliceAssistanceResult without a null
     * check. Loading is hidden in onComplete, and 191002 goes to onCaseCancelled.
     */
    public void operateAccident(long accidentId) {
        ((PoliceHelpContract.PoliceHelpView) getView()).showLoading("正在操作...");
        ((AccidentStatusApi) getModel()).resetAccident(accidentId)
                .compose(((PoliceHelpContract.PoliceHelpView) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<AccidentBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<AccidentBean> baseResponse) {
                        if (baseResponse.isOk()) {
                            AccidentBean accidentBean = baseResponse.getData();
                            ((PoliceHelpContract.PoliceHelpView) getView()).onPoliceAssistanceResult(accidentBean);
                        } else {
                            if (baseResponse.getCode() == 191002) {
                                ((PoliceHelpContract.PoliceHelpView) getView()).onCaseCancelled();
                            } else {
                                ((PoliceHelpContract.PoliceHelpView) getView()).showErrorTip(baseResponse.getMsg());
                            }

                        }

                    }

                    @Override
                    public void onComplete() {
                        // Runs the base completion, then hides the loading that operateAccident
                        // showed before the request.
                        super.onComplete();
                        ((PoliceHelpContract.PoliceHelpView) getView()).hideLoading();
                    }
                });
    }
}
