/*
 * Refreshes the car, profile, license certification state and unread-message counts from
 * IAppServices, writing the car, user and license data into local storage before notifying the
 * MineContract callback. Each method builds the same HttpManager chain with scheduler and
 * lifecycle transformers, registers its subscription through BaseModel's addDisposable and calls
 * hideLoading on completion. updateCar and checkAuthenticateState share state: the latter reads
 * the car back through ApiCarDb, which the former rewrites, so its answer depends on whether
 * updateCar has already refreshed that data.
 */
package com.zaldalor.pinan.home.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.commonlibrary.util.PreferencesUtil;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.home.contract.MineContract;
import com.zaldalor.pinan.mine.authentication.driverlicense.bean.DriverLicenseBean;
import com.zaldalor.pinan.notify.bean.MessageCountBean;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.support.protocol.util.TelephonyUtils;

import io.reactivex.disposables.Disposable;

public class MineModelImpl extends BaseModel implements MineContract.IMineModel {

    @Override
    public void updateCar(final Context context, final MineContract.IUpdataCarCallBack mCallBack) {
        HttpManager.getInstance(context)
                .create(IAppServices.class)
                .getCar()
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(mCallBack.bindToLifecycle())
                .subscribe(new BaseObserver<Car>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<Car> baseResponse) {
                        if (baseResponse.getResultCode() == 0) {
                            Car car = baseResponse.getData();
                            ApiCarDb carDb = new ApiCarDb(context);
                            carDb.delete();
                            carDb.insert(context, car);
                            PreferenceUtils.putInt(context, "shake_level",
                                    car.shockLevel);
                            // The device code is stored only for deviceType 2 or 0, and only when
                            // the car's uuid is non-empty and equals this device's TelephonyUtils
                            // UUID, ignoring case. A car bound to another UUID or of another type
                            // leaves the stored id untouched.
                            if (car.deviceType == 2 || car.deviceType == 0) {
                                Log.e("mush", "设备code--" + car.deviceCode);
                                if (!TextUtils.isEmpty(car.uuid) &&
                                        car.uuid.equalsIgnoreCase(TelephonyUtils.getUUID(context))) {
                                    PreferenceUtils.putLong(context, "prefrence_device_id", car.deviceCode);
                                }
                            }
                            mCallBack.onUpdataCarSuccess(car);
                        } else {
                            mCallBack.onUpdataCarFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mCallBack.hideLoading();
                    }
                });
    }

    @Override
    public void getUserInfo(final Context context, final MineContract.IUserInfoCallBack mCallBack) {
        HttpManager.getInstance(context)
                .create(IAppServices.class)
                .getUserInfo()
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(mCallBack.bindToLifecycle())
                .subscribe(new BaseObserver<User>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<User> baseResponse) {
                        if (baseResponse.getResultCode() == 0) {
                            User remoteUser = baseResponse.getData();
                            ApiUserDb userDb = new ApiUserDb(context);
                            userDb.delete();
                            userDb.insert(remoteUser);
                            mCallBack.onGetUserInfoSuccess(remoteUser);
                        } else if (baseResponse.getResultCode() == -1) {
                            mCallBack.showNetError(baseResponse.getErrorMsg());
                        } else {
                            mCallBack.showErrorTip(baseResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mCallBack.hideLoading();
                    }
                });
    }

    @Override
    public void checkAuthenticateState(final Context context, final MineContract.ICheckAuthenticateCallBack mCallBack) {
        HttpManager.getInstance(context)
                .create(IAppServices.class)
                .getDriverLicenseInfo()
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(mCallBack.bindToLifecycle())
                .subscribe(new BaseObserver<DriverLicenseBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<DriverLicenseBean> baseResponse) {
                        DriverLicenseBean bean;
                        if (baseResponse.getResultCode() == 0) {
                            bean = baseResponse.getData();
                            //先更新本地证件信息，再检查本地车辆认证状态
                            if (bean.certified == 2) {
                                // The four license fields go through PreferencesUtil from
                                // commonlibrary, not the app's PreferenceUtils used by updateCar.
                                // They are written only when certified is 2, so any other state
                                // leaves earlier saved values in place.
                                PreferencesUtil.putInt(context, "license_certified", bean.certified);
                                PreferencesUtil.putString(context, "license_name", bean.name);
                                PreferencesUtil.putString(context, "license_pic", bean.licensePic);
                                PreferencesUtil.putString(context, "license_no", bean.licenseNO);

                                // This car comes from local storage, not from this response, so it
                                // reflects whatever updateCar last wrote.
                                Car car = ApiCarDb.getCar(context);
                                if (car != null && car.certified == 2) {
                                    mCallBack.onAuthenticateState(true);
                                } else {
                                    mCallBack.onAuthenticateState(false);
                                }
                            } else {
                                mCallBack.onAuthenticateState(false);
                            }
                        } else {
                            mCallBack.onAuthenticateState(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mCallBack.hideLoading();
                    }
                });
    }

    @Override
    public void getUnreadMessage(final Context context, final MineContract.IUnreadNotifyCallBack mCallBack) {
        HttpManager.getInstance(context)
                .create(IAppServices.class)
                .getUnreadMessage()
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(mCallBack.bindToLifecycle())
                .subscribe(new BaseObserver<MessageCountBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<MessageCountBean> baseResponse) {
                        if (baseResponse.getResultCode() == 0) {
                            MessageCountBean messageCountBean = baseResponse.getData();
                            if (messageCountBean.getNotificationNumber() > 0
                                    || messageCountBean.getVehicleNumber() > 0) {
                                mCallBack.onExistUnreadNotify();
                            } else {
                                mCallBack.onNoneExistUnreadNotify();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mCallBack.hideLoading();
                    }
                });
    }
}
