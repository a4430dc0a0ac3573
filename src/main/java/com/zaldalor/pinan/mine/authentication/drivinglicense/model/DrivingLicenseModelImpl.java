/*
 * Sends the vehicle-license submission and the vehicle-license image parse through the app service
 * interface. Each request is an Rx stream composed with a scheduler transformer and the callback's
 * lifecycle binding, then observed by a BaseObserver. Result code 0 goes to the callback's success
 * method, and any other code goes to showErrorTip with the server's message. Both requests
 * register their Disposable with the base model and clear loading in onComplete.
 */
package com.zaldalor.pinan.mine.authentication.drivinglicense.model;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.mine.authentication.drivinglicense.bean.DrivingLicenseInfoBean;
import com.zaldalor.pinan.mine.authentication.drivinglicense.contract.DrivingLicenseContract;

import io.reactivex.disposables.Disposable;

public class DrivingLicenseModelImpl extends BaseModel implements DrivingLicenseContract.IDrivingLicenseModel {

    @Override
    public void submitDrivingLicense(Context ctx, int vehicleType, String vehicleNumber, String vehiclehome, String vehicleFrameNumber, String ehicleEngineNumber, final DrivingLicenseContract.ISubmitDrivingLicenseCallBack callBack) {
        // The five values reach the service in the order received; the argument list spans two
        // lines but forms a single call.
        HttpManager.getInstance(ctx).create(IAppServices.class).submitDrivingLicense(vehicleType,vehicleNumber,
                vehiclehome,vehicleFrameNumber,ehicleEngineNumber)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<String>(ctx){
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Tracks the subscription in the base model alongside its other requests.
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        // Result code 0 is the only success case; any other code shows the
                        // server's error message instead.
                        if (response.getResultCode()==0) {
                            callBack.onSubmitDrivingLicenseSuccess();//提交成功
                        } else {
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Loading is hidden here rather than in handleResult, so it is cleared
                        // when the stream completes whichever branch ran.
                        super.onComplete();
                        callBack.hideLoading();
                    }
                });
    }

    @Override
    public void parseDrivingInfo(Context ctx, String imageUrl, final DrivingLicenseContract.IParseDrivingInfoCallBack callBack) {
        // Only the image URL is sent; the fields come back parsed in the response data.
        HttpManager.getInstance(ctx).create(IAppServices.class).parseDrivingLisenseInfo(imageUrl)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<DrivingLicenseInfoBean>(ctx){
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<DrivingLicenseInfoBean> response) {
                        // The bean from getData() is passed to the callback unchanged, and the
                        // view receives it through the presenter.
                        if (response.getResultCode()==0) {
                            DrivingLicenseInfoBean drivingLicenseInfoBean = response.getData();
                            callBack.onParseDrivingInfoSuccess(drivingLicenseInfoBean);//解析行驶证信息成功
                        } else {
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }
                    @Override
                    public void onComplete() {
                        // As with submission, loading is cleared only on completion.
                        super.onComplete();
                        callBack.hideLoading();
                    }
                });
    }
}
