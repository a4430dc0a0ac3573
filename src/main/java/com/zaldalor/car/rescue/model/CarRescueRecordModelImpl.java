/*
 * Loads one page of rescue orders, ten at a time. Depending on isRefresh and the result code, the
 * response becomes a refresh, load-more, empty or failure callback.
 */
package com.zaldalor.car.rescue.model;

import android.content.Context;

import com.zaldalor.car.api.ICarServices;
import com.zaldalor.car.bean.RescueOrderBean;
import com.zaldalor.car.rescue.contract.CarRescueRecordContract;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Description:救援记录
 */
public class CarRescueRecordModelImpl extends BaseModel
        implements CarRescueRecordContract.ICarRescueRecordModel {

    @Override
    public void getRescueRecord(Context context, int currentPos, final boolean isRefresh, final CarRescueRecordContract.ICarRescueRecordCallBack callBack) {
        // currentPos is passed unchanged as the page position and 10 as the page size, so the
        // caller decides how the position advances.
        HttpManager.getInstance(context)
                .create(ICarServices.class)
                .getRescueRecord(currentPos, 10)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<List<RescueOrderBean>>(context){

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Hands the subscription to the model's addDisposable, as the type and
                        // merchant models also do.
                        CarRescueRecordModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<RescueOrderBean>> response) {
                        if (response.getResultCode() == 0) {
                            List<RescueOrderBean> rescueOrderList = response.getData();
                            // On a refresh, stopRefreshing(true) fires first; then an empty page
                            // goes to onDataEmpty and any other page to onRefreshSuccess. A
                            // load-more page goes to onLoadMoreSuccess even when it has no items.
                            if(isRefresh){
                                callBack.stopRefreshing(true);
                                if (rescueOrderList.size() == 0) {
                                    callBack.onDataEmpty();
                                } else {
                                    callBack.onRefreshSuccess(rescueOrderList);
                                }
                            }else {
                                callBack.onLoadMoreSuccess(rescueOrderList);
                            }
                        } else {
                            // On a non-zero code, a refresh stops with stopRefreshing(false) while
                            // a load-more reports onNoMoreData(true). Either way the error message
                            // is shown afterwards.
                            if (isRefresh) {
                                callBack.stopRefreshing(false);
                            } else {
                                callBack.onNoMoreData(true);
                            }
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The loading indicator is hidden once the stream completes, whatever the
                        // result code was.
                        callBack.hideLoading();
                    }
                });
    }
}
