/*
 * Drives the device status screen. Through DeviceModel it loads device info, function switches,
 * the phone's location and the unread security message count, and reports each to the StatusView.
 * Device info and message count bind with the presenter's own bindToLifecycle and also register
 * their Disposable with the model. Function switches and location bind through the view.
 */
package com.zaldalor.pinan.home.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.bean.device.DeviceInfo;
import com.zaldalor.basemodule.bean.device.DeviceLocation;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.devicemodule.bean.DeviceFunctionControlBean;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.device.status.contract.DeviceStatusContract;
import com.zaldalor.pinan.home.model.DeviceModel;
import com.zaldalor.pinan.mine.notify.bean.MessageCountBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DevicePresenter extends BasePresenter2<DeviceStatusContract.StatusView, DeviceModel> {

    @Override
    protected DeviceModel createModel() {
        return new DeviceModel();
    }

    /**
     * 车镜信息请求
     *
     * @param deviceId   设备编号
     * @param endTime    结束时间
     * @param startTime  开始日期
     * @param userId     用户id
     */

    public void loadDeviceInfo(long deviceId, long userId, int startTime, int endTime) {
        // An OK response with data calls showDeviceInfo, with the flag true only when the device
        // reported a non-zero position. An OK response with null data clears the device. A network
        // failure calls showNetError, and any other failure shows an error tip.
        getModel().getDeviceInfo(deviceId, userId, startTime, endTime)
                .compose(this.<BaseResponse<DeviceInfo>>bindToLifecycle())
                .subscribe(new BaseObserver<DeviceInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Also hands the Disposable to the model, so the model holds a handle to
                        // this request.
                        getModel().addDisposable(d);
                    }

                    @Override
                    protected void handleResult(@NonNull BaseResponse<DeviceInfo> response) {
                        if (response.isOk()) {
                            if (response.getData() != null) {
                                DeviceInfo bean = response.getData();
                                DeviceLocation deviceLocation = bean.getRealtimeLocation();
                                if (deviceLocation != null) {
                                    // A position of exactly 0,0 counts as no fix. (0, 0) gives
                                    // false, while (0, 116.4) or (39.9, 0) gives true, since only
                                    // one coordinate must be non-zero.
                                    if (deviceLocation.getLatitude() != 0 || deviceLocation.getLongitude() != 0) {
                                        getView().showDeviceInfo(bean, true);
                                        Log.d("MirrorPresenterImpl", "onGetMirrorLocationSuccess  true");
                                    } else {
                                        Log.d("MirrorPresenterImpl", "onGetMirrorLocationSuccess  false");
                                        getView().showDeviceInfo(bean, false);
                                    }
                                } else {
                                    // A missing realtime location is reported the same way as a
                                    // 0,0 position.
                                    Log.d("MirrorPresenterImpl", "onGetMirrorLocationSuccess  false");
                                    getView().showDeviceInfo(bean, false);
                                }
                            } else {
                                // An OK response without data clears the device from the view
                                // instead of showing an error.
                                getView().clearDevice();
                                Log.d("MirrorPresenterImpl", "onGetMirrorLocationFail");
                            }
                        } else if (response.isNetError()) {
                            getView().showNetError(response.getMsg());
                        } else {
                            getView().showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Loading is hidden only on completion, so a stream that ends in onError
                        // does not reach this line.
                        getView().hideLoading();
                    }
                });
    }

    /**
     * Shows the function switches only for an OK response with data. Failures and null data leave
     * the view unchanged, and with no onComplete override no loading state is cleared here.
     */
    public void loadDeviceFunctions(long deviceId, long userId) {
        getModel().getDeviceFunctions(deviceId, userId)
                .compose(getView().<BaseResponse<DeviceFunctionControlBean>>bindToLifecycle())
                .subscribe(new BaseObserver<DeviceFunctionControlBean>() {
                               @Override
                               protected void handleResult(@NonNull BaseResponse<DeviceFunctionControlBean> response) {
                                   //判断响应成功之后根据实际业务来对数据进行处理
                                   if (response.isOk()) {
                                       DeviceFunctionControlBean data = response.getData();
                                       if (data != null) {
                                           getView().showFunctionControls(data);
                                       }
                                   }
                               }
                           }
                );
    }

    public void loadLocation(Context context) {
        // Emits BDLocation fixes from DeviceModel's LocationProvider base. Each fix goes to the
        // view through onLocation, and an error calls onFailure.
        getModel().getLocation()
                .compose(getView().<BDLocation>bindToLifecycle())
                .subscribe(new Observer<BDLocation>() {
                    // The Disposable is not stored, so ending the stream rests on the lifecycle
                    // binding composed above.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BDLocation bdLocation) {
                        onLocation(bdLocation);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onFailure();
                    }

                    @Override
                    public void onComplete() {
                    }

                    // A helper on the anonymous observer, not an Observer override. onNext
                    // forwards every fix here.
                    public void onLocation(BDLocation location) {
                        getView().onLocation(location);
                    }
                });
    }

    /**
     * Shows only the security count as the unread number; null data or a failed response leaves
     * the count as is. Like loadDeviceInfo, it binds through the presenter, registers its
     * Disposable with the model and hides loading on completion.
     */
    public void loadMessageCount() {
        getModel().getMessageCount()
                .compose(this.<BaseResponse<MessageCountBean>>bindToLifecycle())
                .subscribe(new BaseObserver<MessageCountBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        getModel().addDisposable(d);
                    }

                    @Override
                    protected void handleResult(@NonNull BaseResponse<MessageCountBean> response) {
                        if (response.isOk()) {
                            MessageCountBean bean = response.getData();
                            if (bean != null) {
                                getView().showUnreadCount(bean.getSecurityNumber());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }
}
