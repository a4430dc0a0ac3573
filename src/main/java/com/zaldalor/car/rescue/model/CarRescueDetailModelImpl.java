/*
 * Fetches one rescue order by id from the car service API. The request runs on the IO schedulers
 * and is bound to the caller's lifecycle, and the result goes to the detail callback.
 */
package com.zaldalor.car.rescue.model;

import android.content.Context;

import com.zaldalor.car.api.ICarServices;
import com.zaldalor.car.bean.RescueOrderBean;
import com.zaldalor.car.rescue.contract.CarRescueDetailContract;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

/**
 * Description:救援详情
 */
public class CarRescueDetailModelImpl extends BaseModel
        implements CarRescueDetailContract.ICarRescueDetailModel {
    @Override
    public void getRescueDetail(Context context, int id, final CarRescueDetailContract.ICarRescueDetailCallBack callBack) {
        // Unlike the other rescue models, this subscription is not registered with addDisposable;
        // bindToLifecycle is what links it to the caller's lifecycle.
        HttpManager.getInstance(context)
                .create(ICarServices.class)
                .getRescueDetail(id)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<RescueOrderBean>(context) {
            @Override
            protected void handleResult(BaseResponse<RescueOrderBean> response) {
                // A result code of 0 means success. Any other code shows the server's message as
                // an error tip, and this handler does not call onGetRescueDetailFail.
                if (response.getResultCode() == 0) {
                    callBack.onGetRescueDetailSuccess(response.getData());
                } else {
                    callBack.showErrorTip(response.getErrorMsg());
                }
            }
        });
    }
}
