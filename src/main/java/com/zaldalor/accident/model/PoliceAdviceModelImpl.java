/*
 * Loads one accident's detail for the police-advice screen. It uses the shared request pipeline:
 * HttpManager service, applyIoSchedulers, the callback's bindToLifecycle, and a BaseObserver
 * registered through addDisposable. Result code 0 passes the detail on, 2004 calls
 * onAccidentCancel, and any other code shows an error. hideLoading follows in onComplete.
 */
package com.zaldalor.accident.model;

import android.content.Context;

import com.zaldalor.accident.api.IAccidentServices;
import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.contract.PoliceAdviceContract;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.disposables.Disposable;

public class PoliceAdviceModelImpl extends BaseModel implements PoliceAdviceContract.IPoliceAdviceModel {
    /**
     * The detail is handed over unchanged. It is not split into own and other cars the way
     * MoreModelImpl does it.
     */
    @Override
    public void getAccidentDetail(Context context, int accidentId, final PoliceAdviceContract.IPoliceAdviceCallBack callBack) {
        HttpManager.getInstance(context)
                .create(IAccidentServices.class)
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
                            callBack.onGetAccidentDetailSuccess(response.getData());
                        } else if (response.getResultCode() == 2004) {
                            callBack.onAccidentCancel();
                        } else {
                            // Appending an empty string turns a null error message into the text
                            // "null".
                            callBack.showErrorTip(response.getErrorMsg() + "");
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
