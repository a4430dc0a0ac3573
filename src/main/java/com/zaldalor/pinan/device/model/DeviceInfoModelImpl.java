/*
 * Runs the three device screen requests through the IAppServices API from HttpManager. Each
 * request is moved to IO schedulers by applyIoSchedulers and bound to the callback's lifecycle.
 * Each subscription is registered with the base model through addDisposable. A result code of 0
 * counts as success, and any other code sends the server's error message to showErrorTip. Loading
 * is hidden in onComplete. updateCar also saves the fetched car to the local database and
 * preferences before it notifies the callback.
 */
package com.zaldalor.pinan.device.model;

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
import com.zaldalor.pinan.device.bean.DeviceStatusBean;
import com.zaldalor.pinan.device.contract.DeviceInfoContract;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.support.protocol.util.TelephonyUtils;

import io.reactivex.disposables.Disposable;

/**
 * 功能：设备信息Model层实现类
 */
public class DeviceInfoModelImpl extends BaseModel implements DeviceInfoContract.IDeviceInfoModel {

    @Override
    public void getDeviceStatus(Context context, DeviceInfoContract.IDeviceStatusCallBack callBack) {
        // The lifecycle binding comes after the scheduler transform, so the request stops with the
        // callback's lifecycle.
        HttpManager.getInstance(context).create(IAppServices.class)
                .getDeviceActivateStatus().compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<DeviceStatusBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Hands the subscription to the base model so it can be disposed together
                        // with the model's other subscriptions.
                        DeviceInfoModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<DeviceStatusBean> response) {
                        // Code 0 with null data calls onGetDeviceStatusFail; a non-zero code calls
                        // only showErrorTip, so the view gets no fail callback in that case.
                        if (response.getResultCode() == 0) {
                            DeviceStatusBean deviceStatusBean = response.getData();
                            if (deviceStatusBean != null) {
                                callBack.onGetDeviceStatusSuccess(deviceStatusBean);
                            } else {
                                callBack.onGetDeviceStatusFail();
                            }
                        } else {
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The presenter shows loading before this request, and it is cleared here
                        // after the response stream completes.
                        callBack.hideLoading();
                    }
                });
    }

    @Override
    public void unBindDevice(Context context, long uid, long deviceCode,
            DeviceInfoContract.IUnBindDeviceCallBack callBack) {
        HttpManager.getInstance(context).create(IAppServices.class)
                .unBindDevice(uid, deviceCode).compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        DeviceInfoModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        if (response.getResultCode() == 0) {
                            // The String payload is ignored; only the result code decides success.
                            callBack.onUnBindDeviceSuccess();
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

    @Override
    public void updateCar(Context context, DeviceInfoContract.IUpdateCarCallBack callBack) {
        HttpManager.getInstance(context).create(IAppServices.class)
                .getCar().compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<Car>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        DeviceInfoModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<Car> response) {
                        // Code 0 with null data falls to the else branch and shows the response's
                        // error message.
                        if (response.getResultCode() == 0 && response.getData() != null) {
                            Car car = response.getData();
                            //保存车辆信息到数据库中
                            ApiCarDb apiCarDb = new ApiCarDb(context);
                            // delete() runs before insert, so the fetched car replaces what was
                            // stored instead of being added next to it.
                            apiCarDb.delete();
                            apiCarDb.insert(context, car);

                            //震动等级
                            PreferenceUtils.putInt(context, "shake_level", car.shockLevel);

                            // Only device types 0 and 2 can update the stored device code; other
                            // types, such as 1, skip this block.
                            if (car.deviceType == 2 || car.deviceType == 0) {
                                Log.e("zsh", "设备code--" + car.deviceCode);
                                //更新deviceCode
                                if (!TextUtils.isEmpty(car.getUuid()) &&
                                        car.getUuid().equalsIgnoreCase(TelephonyUtils.getUUID(context))) {
                                    PreferenceUtils.putLong(context, "prefrence_device_id",
                                            car.deviceCode);
                                }
                            }

                            // Called after the database and preference writes, so the view sees
                            // the stored values already updated.
                            callBack.onUpdateCarSuccess(car);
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
