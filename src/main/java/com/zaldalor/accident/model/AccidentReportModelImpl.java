/*
 * Wraps three accident-service requests for the report screen: cancelling a case, listing
 * accidents still being handled for a type, and fetching the reporting limit for a position. Each
 * request gets the IO scheduler transform and the callback's lifecycle binding, and registers its
 * Disposable with BaseModel. Each treats result code 0 as success and any other code as an error
 * tip, and calls hideLoading in onComplete.
 */
package com.zaldalor.accident.model;

import android.content.Context;

import com.zaldalor.accident.api.IAccidentServices;
import com.zaldalor.accident.bean.AccidentLimitBean;
import com.zaldalor.accident.bean.AccidentUnfinishedBean;
import com.zaldalor.accident.contract.AccidentReportContract;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class AccidentReportModelImpl extends BaseModel implements AccidentReportContract.IAccidentReportModel {

    //取消事故报案
    @Override
    public void cancelCase(Context context, int accidentId, final AccidentReportContract.IAccidentReportCallBack callBack) {
        // Only the accident id is sent. The server's String body is ignored, and success is
        // signalled by onCancelCaseSuccess alone.
        HttpManager.getInstance(context).create(IAccidentServices.class).cancelCase(accidentId)
                .compose(RxSchedulers.<String>applyIoSchedulers())
                .compose(callBack.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The Disposable is handed to BaseModel as soon as the subscription
                        // starts, before any response arrives.
                        AccidentReportModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        if (response.getResultCode() == 0) {
                            callBack.onCancelCaseSuccess();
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

    @Override
    public void getDealingAccident(Context context, int type, final AccidentReportContract.IAccidentReportCallBack callBack) {
        // type is forwarded unchanged to the service, and nothing here checks its value.
        HttpManager.getInstance(context).create(IAccidentServices.class).getDealingAccident(type)
                .compose(RxSchedulers.<List<AccidentUnfinishedBean>>applyIoSchedulers())
                .compose(callBack.<List<AccidentUnfinishedBean>>bindToLifecycle())
                .subscribe(new BaseObserver<List<AccidentUnfinishedBean>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        AccidentReportModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<AccidentUnfinishedBean>> response) {
                        if (response.getResultCode() == 0) {
                            // The list is passed on exactly as returned, with no null or empty
                            // check, so the callback has to handle both cases.
                            callBack.onDealingAccidentSuccess(response.getData());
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

    @Override
    public void getAccidentLimit(Context context,double latitude,double longitude, final AccidentReportContract.IAccidentReportCallBack callBack) {
        // Latitude and longitude go to the service unchanged. A zero coordinate is not replaced
        // with the current location here.
        HttpManager.getInstance(context).create(IAccidentServices.class).getAccidentLimit(latitude,longitude)
                .compose(RxSchedulers.<AccidentLimitBean>applyIoSchedulers())
                .compose(callBack.<AccidentLimitBean>bindToLifecycle())
                .subscribe(new BaseObserver<AccidentLimitBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        AccidentReportModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<AccidentLimitBean> response) {
                        if (response.getResultCode() == 0) {
                            // Along with the limit data, the server time from the response
                            // envelope is forwarded, so the callback receives both values
                            // together.
                            callBack.onAccidentLimitSuccess(response.getData(),response.getServerTime());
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
