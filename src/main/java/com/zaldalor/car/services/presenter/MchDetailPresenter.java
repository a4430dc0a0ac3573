/*
 * Drives a merchant detail screen through three requests: the detail, creating a rescue order and
 * sending a location to a device. Each public method shows a loading message on the view and calls
 * one MchRepository request. It then applies the view's lifecycle binding to the stream and
 * subscribes a BaseObserver that routes the wrapped response to a view callback. The response's
 * isOk flag chooses between the success callback and, in two of the three requests, an error tip.
 * Each observer hides the loading indicator in onComplete, so the indicator is cleared when the
 * stream completes.
 */
package com.zaldalor.car.services.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.car.bean.MchDetail;
import com.zaldalor.car.services.api.MchRepository;
import com.zaldalor.car.services.contract.ServiceDetailContract;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;

public class MchDetailPresenter extends BasePresenter<ServiceDetailContract.ServiceDetailView, MchRepository> {

    public MchDetailPresenter(ServiceDetailContract.ServiceDetailView view) {
        super(view);
    }

    @NonNull
    @Override
    protected MchRepository createModel() {
        return new MchRepository();
    }

    /**
     * 加载商户详情
     */
    public void loadMchDetail(long categoryId) {
        getView().showLoading("加载详情商户详情...");
        // compose applies the view's lifecycle binding before subscribing. The explicit type
        // witness must match the response type this repository call emits, here
        // BaseResponse<MchDetail>.
        getModel().getMchDetail(categoryId)
                .compose(getView().<BaseResponse<MchDetail>>bindToLifecycle())
                .subscribe(new BaseObserver<MchDetail>() {
                    @Override
                    protected void handleResult(BaseResponse<MchDetail> mchDetailBaseResponse) {
                        // A non-ok response shows its message as an error tip instead of calling
                        // showDetail. On an ok response, getData is handed to showDetail without a
                        // null check.
                        if (mchDetailBaseResponse.isOk()) {
                            MchDetail data = mchDetailBaseResponse.getData();
                            getView().showDetail(data);
                        } else {
                            getView().showErrorTip(mchDetailBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The superclass completion runs first. Only then is the loading indicator
                        // opened at the start of the request hidden.
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }

    /**
     * Sends mchId, serviceType and the coordinates to createRescueOrder. On an ok response, the
     * returned Integer is passed to showCount.
     */
    public void createOrder(final long mchId, String serviceType, double latitude, double longitude) {
        getView().showLoading("正在生成订单...");
        // Only an ok response reaches the view. A non-ok response shows no tip, but the loading
        // indicator is still cleared in onComplete.
        getModel().createRescueOrder(mchId,serviceType,latitude,longitude)
                .compose(getView().<BaseResponse<Integer>>bindToLifecycle())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<Integer> mchDetailBaseResponse) {
                        // The Integer from getData goes to showCount unchecked, so a null body
                        // reaches the view as null.
                        if(mchDetailBaseResponse.isOk()) {
                            Integer count = mchDetailBaseResponse.getData();
                            getView().showCount(count);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }

    /**
     * Calls sendLocationToDevice with the device code, coordinates and type.
     */
    public void sendLocationToDevice(long deviceCode ,double latitude, double longitude,
                                  int type) {
        getView().showLoading("发送中...");
        // Same request pattern as the detail load, with a String payload.
        getModel().sendLocationToDevice(deviceCode,latitude,longitude,type)
                .compose(getView().<BaseResponse<String>>bindToLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<String> mchDetailBaseResponse) {
                        if(mchDetailBaseResponse.isOk()) {
                            // On success the returned string itself is shown through showErrorTip.
                            // The failure branch reads getErrorMsg rather than getMsg, unlike the
                            // other two requests.
                            String countStr = mchDetailBaseResponse.getData();
                            // 发送成功
                            getView().showErrorTip(countStr);
                        } else {
                            getView().showErrorTip(mchDetailBaseResponse.getErrorMsg());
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
