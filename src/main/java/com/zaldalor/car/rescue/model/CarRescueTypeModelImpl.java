/*
 * Fetches the list of rescue service types for an int selector from the car service API and passes
 * it to the type-selection callback.
 */
package com.zaldalor.car.rescue.model;

import android.content.Context;

import com.zaldalor.car.api.ICarServices;
import com.zaldalor.car.bean.ServiceTypeBean;
import com.zaldalor.car.rescue.contract.CarRescueTypeContract;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Description:多服务类型选择
 */
public class CarRescueTypeModelImpl extends BaseModel implements CarRescueTypeContract.ICarRescueTypeModel{

    @Override
    public void getCarRescueType(Context context, int types,final CarRescueTypeContract.ICarRescueTypeCallBack callBack) {
        // types is forwarded to getRescueType as is. The request runs on the IO schedulers and is
        // bound to the callback's lifecycle.
        HttpManager.getInstance(context)
                .create(ICarServices.class)
                .getRescueType(types)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .subscribe(new BaseObserver<List<ServiceTypeBean>>(context) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The subscription is handed to the model's addDisposable from BaseModel.
                        CarRescueTypeModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<ServiceTypeBean>> response) {
                        // Code 0 delivers the list, which may be empty, to onGetRescueTypeSuccess.
                        // Any other code only shows the server's error message.
                        if(response.getResultCode()==0){
                            callBack.onGetRescueTypeSuccess(response.getData());
                        }else {
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The loading indicator is hidden when the stream completes, for either
                        // result code.
                        callBack.hideLoading();
                    }
                });
    }
}
