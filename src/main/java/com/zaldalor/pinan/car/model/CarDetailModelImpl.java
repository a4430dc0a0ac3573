/*
 * Fetches the current car from the server on an IO scheduler, bound to the callback's lifecycle.
 * On a zero result code it clears and rewrites the local car table and stores the car's shock
 * level in preferences. For device type 0 or 2 it also saves the device code, but only when the
 * car's uuid matches this phone's. The callback then gets the car, or the server's error message,
 * and hideLoading on completion.
 */
package com.zaldalor.pinan.car.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.car.contract.CarDetailContract;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.support.protocol.util.TelephonyUtils;

import io.reactivex.disposables.Disposable;

public class CarDetailModelImpl extends BaseModel implements CarDetailContract.ICarDetailModel {
    @Override
    public void getCarDetail(final Context context, final CarDetailContract.ICarDetailCallBack callBack) {
        HttpManager.getInstance(context).create(IAppServices.class).getCar()
                .compose(RxSchedulers.<BaseResponse<Car>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<Car>>bindToLifecycle())
                .subscribe(new BaseObserver<Car>(context) {
                    @Override
                    protected void handleResult(BaseResponse<Car> response) {
                        if (response.getResultCode() == 0) {
                            Car car = response.getData();
                            ApiCarDb db = new ApiCarDb(context);
                            db.delete();
                            db.insert(context, car);
                            PreferenceUtils.putInt(context, "shake_level", car.shockLevel);
                            if (car.deviceType == 2|| car.deviceType == 0) {
                                Log.e("dev", "设备code--" + car.deviceCode);
                                // The uuid check keeps another phone's device code out of this
                                // phone's preferences; a null or empty uuid skips the save
                                // entirely.
                                if (!TextUtils.isEmpty(car.getUuid()) && car.getUuid().equalsIgnoreCase(TelephonyUtils.getUUID(context))) {
                                    PreferenceUtils.putLong(context, "prefrence_device_id", car.deviceCode);
                                }
                            }
                            callBack.onGetCarSuccess(car);
                        } else {
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Hands the subscription to the model base class so it is tracked with the
                        // model's other disposables.
                        CarDetailModelImpl.this.addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callBack.hideLoading();
                    }
                });
    }
}
