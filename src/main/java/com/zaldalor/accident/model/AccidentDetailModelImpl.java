/*
 * Loads an accident's details and cancels its report through IAccidentServices, and sends the
 * results to the contract callback. Both requests follow one pattern. The Observable gets the IO
 * scheduler transform and the callback's lifecycle binding. The subscription's Disposable is
 * registered with BaseModel through addDisposable. handleResult branches on the result code, and
 * onComplete calls hideLoading.
 */
package com.zaldalor.accident.model;

import android.content.Context;

import com.zaldalor.accident.api.IAccidentServices;
import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.contract.AccidentDetailContract;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.disposables.Disposable;

public class AccidentDetailModelImpl extends BaseModel implements AccidentDetailContract.IAccidentDetailModel {
    @Override
    public void getInsuranceDetail(Context context, int accidentId, final AccidentDetailContract.IAccidentDetailCallBack callBack) {

        // The request is built and subscribed right away and the method returns nothing, so every
        // outcome reaches the caller only through callBack.
        HttpManager.getInstance(context).create(IAccidentServices.class).getAccidentDetails(accidentId)
                .compose(RxSchedulers.<AccidentDetailBean>applyIoSchedulers())
                .compose(callBack.<AccidentDetailBean>bindToLifecycle())
                .subscribe(new BaseObserver<AccidentDetailBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The Disposable goes to BaseModel as soon as the subscription starts,
                        // before any result can arrive.
                        AccidentDetailModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<AccidentDetailBean> response) {
                        // Result code 0 counts as success. If the code is 0 but data is null,
                        // neither a success callback nor an error tip fires.
                        if (response.getResultCode() == 0) {
                            if (response.getData() != null) {
                                AccidentDetailBean detail = response.getData();
                                callBack.onGetAccidentDetailSuccess(detail);
                                // Wreckers are reported separately, after the full detail. A
                                // non-empty list goes to the wrecker success callback, while a
                                // null or empty list calls onGetAccidentDetailWreckerEmpty, so
                                // exactly one of the two runs.
                                if (detail.wreckers != null && detail.wreckers.size() > 0) {
                                    callBack.onGetAccidentDetailWreckerSuccess(detail.wreckers);
                                }else{
                                    callBack.onGetAccidentDetailWreckerEmpty();
                                }
                            }
                        } else {
                            // Prefixing an empty string turns a null error message into the text
                            // "null" instead of passing null on.
                            callBack.showErrorTip("" + response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callBack.hideLoading();
                    }

                });
    }

    @Override
    public void cancelReport(Context context, int accidentId, final AccidentDetailContract.IAccidentDetailCallBack callBack) {
        HttpManager.getInstance(context).create(IAccidentServices.class).cancelCase(accidentId)
                .compose(RxSchedulers.<String>applyIoSchedulers())
                .compose(callBack.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        AccidentDetailModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        if (response.getResultCode() == 0) {
                            // Only the result code is checked, and the String body is ignored, so
                            // success carries no data.
                            callBack.onCancelReportSuccess();
                        } else {
                            callBack.showErrorTip("" + response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callBack.hideLoading();
                    }

                });
    }
}
