/*
 * Supplies the two vehicle records of an accident, the caller's own car and the other party's car,
 * from either the server detail or a local cache held by AccidentManager. It also submits a whole
 * AccidentOrderBean as evidence. In both the cache path and the server path, index 0 of the
 * wrecker list is reported as the own car and index 1 as the other car. Entries past the second
 * are never read. The network methods share one pipeline: HttpManager service, applyIoSchedulers,
 * the callback's bindToLifecycle, and a BaseObserver registered through addDisposable. In that
 * pipeline, result code 2004 calls onAccidentCancel and any other non-zero code shows an error.
 */
package com.zaldalor.accident.model;

import android.content.Context;

import com.zaldalor.accident.api.IAccidentServices;
import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.AccidentOrderBean;
import com.zaldalor.accident.bean.AccidentStateBean;
import com.zaldalor.accident.bean.WreckerBean;
import com.zaldalor.accident.contract.MoreContract;
import com.zaldalor.accident.manager.AccidentManager;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Describe: 更多事故
 */

public class MoreModelImpl extends BaseModel implements MoreContract.IMoreModel {
    /**
     * Reads the cached order from AccidentManager on the calling thread, with no network call. The
     * cache must be non-null, since its wreckers field is read directly. Each of the first two
     * entries is reported only if it is not null. A list holding just the own car therefore calls
     * only onGetOwnCacheInfoSuccess.
     */
    @Override
    public void getAccidCacheData(Context context, final MoreContract.IMoreCallBack callBack) {
        AccidentOrderBean accidentBean = AccidentManager.getInstance().getAccidentCache();
        List<WreckerBean> wreckerList = accidentBean.wreckers;
        // An empty or missing wrecker list returns without calling the callback at all, so the
        // screen receives neither car.
        if (wreckerList == null || wreckerList.size() == 0) {
            return;
        }
        if (wreckerList.size() >= 1) {
            WreckerBean ownCar = wreckerList.get(0);
            if (ownCar != null) {
                callBack.onGetOwnCacheInfoSuccess(ownCar);
            }
        }
        if (wreckerList.size() >= 2) {
            WreckerBean otherCar = wreckerList.get(1);
            if (otherCar != null) {
                callBack.onGetOtherCacheInfoSuccess(otherCar);
            }
        }
    }

    /**
     * Loads the accident detail from the server and reports its wreckers through the same two
     * callbacks that the cache path uses. When the server's wrecker list is null, it falls back to
     * the local cache.
     */
    @Override
    public void getAccidDetail(Context context, int accidentId, final MoreContract.IMoreCallBack callBack) {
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
                            AccidentDetailBean data = response.getData();
                            // If the server sends code 0 with no data, nothing is reported. There
                            // is no cache fallback and no error tip in that case.
                            if (data != null) {
                                List<WreckerBean> wreckers = data.wreckerList;
                                if (wreckers != null) {
                                    if (wreckers.size() >= 1) {
                                        WreckerBean ownCar = wreckers.get(0);
                                        if (ownCar != null) {
                                            callBack.onGetOwnCacheInfoSuccess(ownCar);
                                        }
                                    }
                                    if (wreckers.size() >= 2) {
                                        WreckerBean otherCar = wreckers.get(1);
                                        if (otherCar != null) {
                                            callBack.onGetOtherCacheInfoSuccess(otherCar);
                                        }
                                    }
                                } else {
                                    // This fallback runs only when the detail exists but its
                                    // wrecker list is null. An empty, non-null list reports
                                    // nothing and does not consult the cache.
                                    getAccidCacheData(context, callBack);
                                }
                            }

                        } else if (response.getResultCode() == 2004) {
                            callBack.onAccidentCancel();
                        } else {
                            // Appending an empty string makes a null message arrive as the text
                            // "null" instead of a null reference.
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

    /**
     * Serializes the whole order with a new Gson instance and sends the JSON string to
     * accidentStateReport. On code 0 the returned AccidentStateBean goes to
     * onSubmitEvidenceSuccess.
     */
    @Override
    public void submitEvidence(Context context, AccidentOrderBean accidentOrderBean, final MoreContract.IMoreCallBack callBack) {
        Gson gson = new Gson();
        String accidentOrderBeanStr = gson.toJson(accidentOrderBean);
        HttpManager.getInstance(context)
                .create(IAccidentServices.class)
                .accidentStateReport(accidentOrderBeanStr)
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
                            callBack.onSubmitEvidenceSuccess(response.getData());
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
}
