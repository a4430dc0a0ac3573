/*
 * Handles the single-car case for one accident. It loads the accident detail by id and submits a
 * completed AccidentDetailBean back to the server. Both requests share one pipeline: HttpManager
 * service, applyIoSchedulers, the callback's bindToLifecycle, and a BaseObserver whose Disposable
 * goes to the inherited addDisposable. Result code 0 reaches a success callback, 2004 reaches
 * onAccidentCancel, and any other code shows the server's error message.
 */
package com.zaldalor.accident.model;

import android.content.Context;

import com.zaldalor.accident.api.IAccidentServices;
import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.AccidentStateBean;
import com.zaldalor.accident.contract.OneCarPerfectInfoContract;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

/**
 * Describe: 单车完善信息
 */

public class OneCarPerfectInfoModelImpl extends BaseModel implements OneCarPerfectInfoContract.IOneCarPerfectInfoModel {
    /**
     * Fetches the full detail for accidentId. On code 0 the data is passed to onDetailSuccess as
     * is, so it may be null if the server sends none.
     */
    @Override
    public void getAccidentDetails(Context context, int accidentId, final OneCarPerfectInfoContract.IOneCarPerfectInfoCallBack callBack) {
        HttpManager.getInstance(context).create(IAccidentServices.class)
                .getAccidentDetails(accidentId)
                .compose(RxSchedulers.<BaseResponse<AccidentDetailBean>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<AccidentDetailBean>>bindToLifecycle())
                .subscribe(new BaseObserver<AccidentDetailBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<AccidentDetailBean> response) {
                        if (response.getResultCode() == 0) {
                            // No copy or check is made here, so the callback receives whatever
                            // object the response parser produced.
                            callBack.onDetailSuccess(response.getData());
                        } else if (response.getResultCode() == 2004) {
                            callBack.onAccidentCancel();
                        } else {
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callBack.hideLoading();
                    }
                });
    }

    /**
     * Serializes oneCarBean to JSON with a new Gson instance. It posts the result to the same
     * accidentStateReport request that MoreModelImpl.submitEvidence uses, and on code 0 reports
     * the returned state through onOneCarSuccess.
     */
    @Override
    public void accidentStateReport(Context context, AccidentDetailBean oneCarBean, final OneCarPerfectInfoContract.IOneCarPerfectInfoCallBack callBack) {
        Gson gson = new Gson();
        String oneCar = gson.toJson(oneCarBean);
        HttpManager.getInstance(context).create(IAccidentServices.class)
                .accidentStateReport(oneCar)
                .compose(RxSchedulers.<BaseResponse<AccidentStateBean>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<AccidentStateBean>>bindToLifecycle())
                .subscribe(new BaseObserver<AccidentStateBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<AccidentStateBean> response) {
                        if (response.getResultCode() == 0) {
                            callBack.onOneCarSuccess(response.getData());
                        } else if (response.getResultCode() == 2004) {
                            callBack.onAccidentCancel();
                        } else {
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // hideLoading is called only from onComplete. This observer does not
                        // override onError, so this class does not call hideLoading on error.
                        callBack.hideLoading();
                    }
                });
    }
}
