package com.zaldalor.pinan.home.model;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.maplibrary.util.CoordsConverterUtils;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.bean.Location;
import com.zaldalor.pinan.home.contract.MirrorContract;
import com.zaldalor.pinan.notify.bean.MessageCountBean;

import io.reactivex.disposables.Disposable;

/**
 * Network model for the mirror device screen: device location and unread security messages.
 */
public class MirrorModelImpl extends BaseModel implements MirrorContract.IMirrorModel {
    @Override
    public void getMirrorLocation(final Context context, long deviceCode,
                                  final MirrorContract.IMirrorStateCallBack mCallBack) {
        HttpManager.getInstance(context)
                .create(IAppServices.class)
                .getDeviceStatus(deviceCode)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(mCallBack.bindToLifecycle())
                .subscribe(new BaseObserver<Location>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<Location> baseResponse) {
                        // Code 0 with null data calls onGetMirrorLocationFail. Code -1 shows a
                        // network error, and other codes show an error tip.
                        if (baseResponse.getResultCode() == 0) {
                            if (baseResponse.getData() != null) {
                                Location remoteLocation = baseResponse.getData();
                                // Exactly (0, 0) is treated as no position and is passed
                                // unconverted with false. A point where only one coordinate is
                                // zero is still converted.
                                if (remoteLocation.longitude==0&&remoteLocation.latitude==0){
                                    mCallBack.onGetMirrorLocationSuccess(remoteLocation,false);
                                }else {
                                    // wgs2bd takes latitude, then longitude. The result is read
                                    // back in the same order: element 0 is latitude and element 1
                                    // is longitude.
                                    double[] wgsValue = CoordsConverterUtils.wgs2bd(remoteLocation.latitude,
                                                    remoteLocation.longitude);
                                    // The Location is changed in place, so the callback receives
                                    // converted coordinates. Converting the same object again
                                    // would shift it twice.
                                    remoteLocation.latitude = wgsValue[0];
                                    remoteLocation.longitude = wgsValue[1];
                                    mCallBack.onGetMirrorLocationSuccess(remoteLocation,true);
                                }
                            } else {
                                mCallBack.onGetMirrorLocationFail();
                            }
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
    public void getUnreadMessage(final Context context, final MirrorContract.IUnreadNotifyCallBack mCallBack) {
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
                            // Only the security count decides the unread state here, unlike
                            // MineModelImpl, which uses the notification and vehicle counts.
                            // Non-zero codes give no callback.
                            if (messageCountBean.getSecurityNumber() > 0) {
                                mCallBack.onExistUnreadNotify();
                            } else if (baseResponse.getResultCode() == -1) {
                                mCallBack.showNetError(baseResponse.getErrorMsg());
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
