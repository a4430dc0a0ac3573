/*
 * Sends the driver-license submission and the image-parse request through the app's service
 * interface obtained from HttpManager. Each request is an Rx stream composed with a scheduler
 * transformer and the callback's lifecycle binding, then observed by a BaseObserver. A result code
 * of 0 goes to the callback's success method, and any other code sends the response's error
 * message to showErrorTip. Both subscriptions register their Disposable with the base model and
 * call hideLoading when the stream completes.
 */
package com.zaldalor.pinan.mine.authentication.driverlicense.model;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.mine.authentication.driverlicense.bean.DriverLicenseBean;
import com.zaldalor.pinan.mine.authentication.driverlicense.bean.DriverLicenseInfoBean;
import com.zaldalor.pinan.mine.authentication.driverlicense.contract.DriverLicenseContract;

import io.reactivex.disposables.Disposable;

public class DriverLicenseModelImpl extends BaseModel implements DriverLicenseContract.IDriverLicenseModel {

    @Override
    public void submitDriverLicense(Context ctx, String trueName, String driverLisenseNumber, int sex, String driverDate, String driverFirstDate, String imageUrl, final DriverLicenseContract.ISubmitDriverLicenseCallBack callBack) {
        // All seven values reach the service in the order received; sex is passed as an int with
        // no range check here.
        HttpManager.getInstance(ctx).create(IAppServices.class).submitDriverLicense(trueName,driverLisenseNumber,sex, driverDate,driverFirstDate,imageUrl)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<DriverLicenseBean>(ctx){
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the subscription with the base model so it is tracked
                        // alongside the model's other requests.
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<DriverLicenseBean> response) {
                        // Only result code 0 counts as success; every other code, positive or
                        // negative, takes the error branch with the server's message.
                        if (response.getResultCode()==0) {
                            DriverLicenseBean driverLicenseBean = response.getData();
                            callBack.onSubmitDriverLicenseSuccess();//提交成功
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
    public void parseDriverInfo(Context ctx, String imageUrl, final DriverLicenseContract.IParseDriverInfoCallBack callBack) {
        HttpManager.getInstance(ctx).create(IAppServices.class).parseDriverLisenseInfo(imageUrl)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<DriverLicenseInfoBean>(ctx){
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<DriverLicenseInfoBean> response) {
                        // Uses the same success test as the submit path, and passes the parsed
                        // bean from getData() to the callback unchanged.
                        if (response.getResultCode()==0) {
                            DriverLicenseInfoBean driverLicenseInfoBean = response.getData();
                            callBack.onParseDriverInfoSuccess(driverLicenseInfoBean);//解析驾驶证信息成功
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
