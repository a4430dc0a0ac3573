/*
 * Reads and changes mirror device settings through a service interface from HttpManager using
 * RxJava. Each of the three methods builds the same chain: the service call, RxSchedulers' IO
 * scheduling, the callback's lifecycle transformer, then a BaseObserver subscription. Each
 * subscription is handed to BaseModel through addDisposable. Each handleResult maps result code 0
 * to the method's success callback and anything else to showErrorTip with the server's message.
 * Unlike the other models here, outcomes go to a callback passed with each call, not to a listener
 * stored by the constructor.
 */
package com.zaldalor.pinan.activitys.mirror.model;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.devicemodule.bean.DeviceParamBean;
import com.zaldalor.pinan.activitys.mirror.contract.MirrorSettingContract;
import com.zaldalor.pinan.api.IAppServices;

import io.reactivex.disposables.Disposable;

public class MirrorSettingModelImpl extends BaseModel implements MirrorSettingContract.IMirrorSettingModel {
    @Override
    public void getMirrorSetting(Context mContext, long deviceCode, int type, MirrorSettingContract.IGetSettingCallBack callBack) {
        // The callback's transformer is composed after scheduling, so it wraps the whole upstream
        // request.
        HttpManager.getInstance(mContext)
                .create(IAppServices.class)
                .getDeviceSettings(deviceCode, type)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<DeviceParamBean>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // super runs first so BaseObserver also sees the Disposable; addDisposable
                        // then keeps it in BaseModel so the request can be released through the
                        // model.
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<DeviceParamBean> response) {
                        if (response.getResultCode() == 0) {
                            DeviceParamBean mirrorSetBean = response.getData();
                            callBack.onGetSettingSuccess(mirrorSetBean);
                        } else {
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // RxJava delivers either onComplete or onError, never both, so hideLoading
                        // here runs only after a normal completion.
                        callBack.hideLoading();
                    }
                });
    }

    @Override
    public void setMirrorSensitivity(Context mContext, long deviceCode, int type, MirrorSettingContract.ISettingCallBack callBack) {
        // Same chain as getMirrorSetting, with the sensitivity call and a String payload.
        HttpManager.getInstance(mContext)
                .create(IAppServices.class)
                .setSensitivity(deviceCode, type)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        if (response.getResultCode() == 0) {
                            // The requested type is echoed back on success; the String data in the
                            // response is not read.
                            callBack.onSetSuccess(type);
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
    public void sendNotify(Context mContext, long deviceCode, int type, MirrorSettingContract.ISendNotifyCallBack callBack) {
        HttpManager.getInstance(mContext)
                .create(IAppServices.class)
                .sendNotify(deviceCode, type)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        if (response.getResultCode() == 0) {
                            // The same fixed success message is sent for every type value.
                            callBack.onSendNotifySuccess("格式化成功");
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
