/*
 * Requests driver-license information from the server and reports it to a callback. The request
 * runs on IO schedulers, is bound to the callback's lifecycle, and is observed by a BaseObserver
 * that registers its disposable with the model. Result code 0 passes the data on, any other code
 * reports failure, and hideLoading is called when the stream completes.
 */
package com.zaldalor.pinan.mine.model;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.mine.authentication.driverlicense.bean.DriverLicenseBean;
import com.zaldalor.pinan.mine.contract.AuthenticationContract;

import io.reactivex.disposables.Disposable;

public class AuthenticationModelImpl extends BaseModel implements AuthenticationContract.IAuthenticationModel {
    @Override
    public void getDriverLicenseInfo(Context context, final AuthenticationContract.IDriverLicenseCallBack callBack) {
        HttpManager.getInstance(context)
                .create(IAppServices.class)
                .getDriverLicenseInfo()
                .compose(RxSchedulers.<BaseResponse<DriverLicenseBean>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<DriverLicenseBean>>bindToLifecycle())
                .subscribe(new BaseObserver<DriverLicenseBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<DriverLicenseBean> baseResponse) {
                        // On a nonzero code two callbacks run in order: onGetDriverLicenseInfoFail
                        // first, then showErrorTip with the server's message.
                        if (baseResponse.getResultCode() == 0) {
                            // The data is passed on as returned; a success code with null data is
                            // not checked here.
                            DriverLicenseBean driverLicenseBean = baseResponse.getData();
                            callBack.onGetDriverLicenseInfoSuccess(driverLicenseBean);
                        } else {
                            callBack.onGetDriverLicenseInfoFail();
                            callBack.showErrorTip(baseResponse.getErrorMsg());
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
