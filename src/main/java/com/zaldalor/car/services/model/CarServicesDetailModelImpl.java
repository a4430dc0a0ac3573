/*
 * Runs the three detail-screen requests through the shared HTTP client and reports each outcome to
 * the callback it is given. Each request is switched to the IO schedulers, bound to the callback's
 * lifecycle, and its subscription is handed to the inherited addDisposable. A result code of 0
 * counts as success; any other code in getDetail and rescueOrder sends the server's error message
 * to showErrorTip. Each observer's onComplete hides the loading indicator that the presenter
 * showed before calling in.
 */
package com.zaldalor.car.services.model;

import android.content.Context;

import com.zaldalor.basemodule.api.BaseApiService;
import com.zaldalor.car.api.ICarServices;
import com.zaldalor.car.bean.CarServiceDetailBean;
import com.zaldalor.car.bean.RescueOrderBean;
import com.zaldalor.car.services.contract.CarServiceDetailContract;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.disposables.Disposable;

public class CarServicesDetailModelImpl extends BaseModel implements CarServiceDetailContract.ICarServicesDetailModel{

    @Override
    public void getDetail(Context context, long id, final CarServiceDetailContract.IServiceDetailCallBack callBack) {
        HttpManager.getInstance(context)
                .create(ICarServices.class)
                .getDetail(id)
                .compose(RxSchedulers.<BaseResponse<CarServiceDetailBean>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<CarServiceDetailBean>>bindToLifecycle())
                .subscribe(new BaseObserver<CarServiceDetailBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Hands the subscription to the inherited addDisposable, so the base model
                        // holds it alongside this model's other requests.
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<CarServiceDetailBean> response) {
                        if (response.getResultCode() == 0) {
                            callBack.onGetDetailSuccess(response.getData());
                        }else{
                            // Concatenating with an empty string turns the message into a String
                            // before it reaches showErrorTip.
                            callBack.showErrorTip(""+response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // In this observer, hideLoading is called only from onComplete, which ends
                        // the indicator the presenter's getDetail started.
                        callBack.hideLoading();
                    }
                });
    }

    @Override
    public void rescueOrder(Context context, long mchId, String serviceType, double latitude, double longitude, final CarServiceDetailContract.IRescueOrderCallBack callBack) {
        HttpManager.getInstance(context)
                .create(ICarServices.class)
                .createRescueOrder(mchId, serviceType, latitude, longitude)
                .compose(RxSchedulers.<BaseResponse<RescueOrderBean>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<RescueOrderBean>>bindToLifecycle())
                .subscribe(new BaseObserver<RescueOrderBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<RescueOrderBean> response) {
                        if (response.getResultCode() == 0) {
                            callBack.onRescueOrderSuccess(response.getData());
                        }else{
                            // Unlike getDetail, this passes the message to showErrorTip without
                            // concatenation.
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
    public void sendLocation(Context context, long deviceCode, double latitude, double longitude, int type, final CarServiceDetailContract.ISendLocationCallBack callBack) {
        // Goes through the shared BaseApiService instead of ICarServices, and the response data is
        // typed as a String.
        HttpManager.getInstance(context).create(BaseApiService.class)
                .sendLocation(deviceCode, latitude, longitude, type)
                .compose(RxSchedulers.<BaseResponse<String>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<String>>bindToLifecycle())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        callBack.showErrorTip(response.getErrorMsg());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Ends the sending indicator the presenter shows in its sendLocation.
                        callBack.hideLoading();
                    }
                });
    }
}
