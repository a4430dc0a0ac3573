/*
 * Queries and changes the state of one accident, identified by its id, through two network
 * requests that share one pipeline. Each builds IAccidentServices from HttpManager, applies
 * applyIoSchedulers and the callback's bindToLifecycle, and subscribes a BaseObserver whose
 * Disposable is registered with the inherited addDisposable. Both responses are split three ways:
 * result code 0 goes to a success callback, 2004 goes to onAccidentCancel, and any other code
 * shows the server's error message. hideLoading is called from onComplete, after the result has
 * been handled.
 */
package com.zaldalor.accident.model;

import android.content.Context;

import com.zaldalor.accident.api.IAccidentServices;
import com.zaldalor.accident.bean.AccidentStateBean;
import com.zaldalor.accident.contract.MoreHelperContract;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.disposables.Disposable;

/**
 * Describe: 更多帮助
 */

public class MoreHelperModelImpl extends BaseModel implements MoreHelperContract.IMoreHelperModel {

    /**
     * Fetches the current state for accidentId. On code 0 the server's AccidentStateBean is passed
     * on as is, with no null check. Code 2004 calls onAccidentCancel without any error tip.
     */
    @Override
    public void getAccidentState(Context context, int accidentId,final MoreHelperContract.IMoreHelperCallBack callBack) {
        HttpManager.getInstance(context)
                .create(IAccidentServices.class)
                .getAccidentState(accidentId)
                .compose(RxSchedulers.<BaseResponse<AccidentStateBean>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<AccidentStateBean>>bindToLifecycle())
                .subscribe(new BaseObserver<AccidentStateBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the Disposable with the inherited addDisposable lets
                        // BaseModel keep track of this request alongside the lifecycle binding.
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<AccidentStateBean> response) {
                        if (response.getResultCode() == 0) {
                            callBack.onGetAccidentStateSuccess(response.getData());
                        } else if(response.getResultCode() == 2004){
                            callBack.onAccidentCancel();
                        }else {
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // This observer does not override onError, so this class does not call
                        // hideLoading when the request fails with an exception.
                        callBack.hideLoading();
                    }
                });
    }

    /**
     * Sends the accident id to the convert request and handles code 2004 the same way as
     * getAccidentState.
     */
    @Override
    public void convertState(Context context, final int accidentId, final MoreHelperContract.IMoreHelperCallBack callBack) {
        // The service method is converState. Its payload is typed as a String, and handleResult
        // below ignores that payload.
        HttpManager.getInstance(context)
                .create(IAccidentServices.class)
                .converState(accidentId)
                .compose(RxSchedulers.<BaseResponse<String>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<String>>bindToLifecycle())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        if (response.getResultCode() == 0) {
                            // The response body is not read. Success reports the accident id that
                            // was sent.
                            callBack.onConverStateSuccess(accidentId);
                        } else if(response.getResultCode() == 2004){
                            callBack.onAccidentCancel();
                        }else {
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
}
