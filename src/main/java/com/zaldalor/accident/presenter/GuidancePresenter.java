/*
 * Fetches an accident's detail through the detail API and hands it to showGuidanceOpinion, behind
 * a loading indicator that onComplete hides. An OK response passes its data on unchecked, code
 * 191002 goes to onAccidentNotFound, and any other failure shows the server message. The view is
 * cast to GuidanceContract on each use.
 */
package com.zaldalor.accident.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.contract.GuidanceContract;
import com.zaldalor.accident.model.AccidentDetailApi;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;

public class GuidancePresenter extends BasePresenter2 {
    @Override
    protected BaseModel createModel() {
        // getModel() is what createService returns, and loadGuidanceOpinion casts it to
        // AccidentDetailApi.
        return createService();
    }

    protected AccidentDetailApi createService() {
        return new AccidentDetailApi();
    }

    public void loadGuidanceOpinion(long accidentId) {
        ((GuidanceContract) getView()).showLoading("获取交警指导意见...");
        ((AccidentDetailApi) getModel()).getAccidentDetail(accidentId)
                .compose(((GuidanceContract) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<AccidentDetailBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<AccidentDetailBean> baseResponse) {
                        if (baseResponse.isOk()) {
                            ((GuidanceContract) getView()).showGuidanceOpinion(baseResponse.getData());
                        } else {
                            if (baseResponse.getCode() == 191002) {
                                ((GuidanceContract) getView()).onAccidentNotFound();
                            } else {
                                ((GuidanceContract) getView()).showErrorTip(baseResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs the base completion, then hides the loading shown before the
                        // request.
                        super.onComplete();
                        ((GuidanceContract) getView()).hideLoading();
                    }
                });
    }
}
