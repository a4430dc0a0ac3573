/*
 * Fetches the car record from the server. When the result code is 0, it replaces the locally
 * stored car through ApiCarDb before notifying the callback. A non-zero code triggers both
 * onGetCarInfoFail and showErrorTip, so the view gets a specific failure signal as well as the
 * message. The subscription is registered with the base model, and hideLoading runs on completion.
 */
package com.zaldalor.pinan.mine.authentication.drivinglicense.model;

import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.mine.authentication.drivinglicense.contract.DrivingLicenseInfoContract;
import com.zaldalor.pinan.provider.api.ApiCarDb;

import io.reactivex.disposables.Disposable;

public class DrivingLicenseInfoModelImpl extends BaseModel implements DrivingLicenseInfoContract.IDrivingLicenseInfoModel {

    @Override
    public void getCar(final Context ctx,final DrivingLicenseInfoContract.IGetCarInfoCallBack callBack) {
        HttpManager.getInstance(ctx).create(IAppServices.class).getCar()
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<Car>(ctx) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<Car> response) {

                        if (response.getResultCode()==0) {
                            Car car = response.getData();
                            // delete() runs before insert, so the store is cleared before the
                            // fetched car is written. The success callback fires only after both
                            // store calls return.
                            ApiCarDb carDB=new ApiCarDb(ctx);
                            carDB.delete();
                            carDB.insert(ctx,car);
                            callBack.onGetCarInfoSuccess(car);
                        } else {
                            // The failure callback comes before the error tip, so the view can
                            // react to the failure before the message is shown.
                            callBack.onGetCarInfoFail();//获取车辆信息失败
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Clears loading on completion for both branches.
                        super.onComplete();
                        callBack.hideLoading();
                    }
                });
    }
}
