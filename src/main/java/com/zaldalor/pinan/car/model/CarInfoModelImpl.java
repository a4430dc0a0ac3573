/*
 * Sends the edited car fields to the server on an IO scheduler bound to the callback's lifecycle.
 * A zero result code writes the returned Car into the local database and passes it to the
 * callback. Any other code shows the server's error message instead. Completion hides the loading
 * indicator, and the subscription is registered with the model.
 */
package com.zaldalor.pinan.car.model;

import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.car.contract.CarInfoContract;
import com.zaldalor.pinan.provider.api.ApiCarDb;

import io.reactivex.disposables.Disposable;

public class CarInfoModelImpl extends BaseModel implements CarInfoContract.ICarInfoModel {
    @Override
    public void updateCar(final Context context, String licenseplate, String grouping, String frameNO,
                          String motorNO, long brandId, long top, final CarInfoContract.IUpdateCarCallBack callBack) {
        HttpManager.getInstance(context).create(IAppServices.class).updateCar(licenseplate, grouping,
                frameNO, motorNO, brandId, top)
                .compose(RxSchedulers.<BaseResponse<Car>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<Car>>bindToLifecycle())
                .subscribe(new BaseObserver<Car>(context) {
                    @Override
                    protected void handleResult(BaseResponse<Car> response) {
                        // Only result code 0 counts as success; for example, a response with code
                        // 1 never touches the database.
                        if (response.getResultCode() == 0) {
                            Car car = response.getData();
                            ApiCarDb db = new ApiCarDb(context);
                            // Stores the Car the server returned, not the submitted arguments, so
                            // local data matches what the server sent back.
                            db.update(car);
                            callBack.onUpdateCarSuccess(car);
                        } else {
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        CarInfoModelImpl.this.addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callBack.hideLoading();
                    }
                });
    }
}
