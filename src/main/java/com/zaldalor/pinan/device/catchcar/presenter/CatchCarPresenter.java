/*
 * Drives the catch-car screen: each load call shows a loading message, asks the model for data,
 * binds the stream to the view's lifecycle and pushes results back to the view. Device info
 * arrives through a BaseObserver that forwards only ok responses. The user's own location comes
 * from the model's inherited getLocation stream, and the loading indicator is hidden in that
 * observer's error and completion callbacks.
 */
package com.zaldalor.pinan.device.catchcar.presenter;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.bean.device.DeviceInfo;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.device.catchcar.model.CatchCarModel;
import com.zaldalor.pinan.device.catchcar.contract.CatchCarContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CatchCarPresenter extends BasePresenter2<CatchCarContract.View2,CatchCarModel> {

    @Override
    protected CatchCarModel createModel(){
        return new CatchCarModel();
    }

    /**
     * 加载抓车设备的位置信息
     */
    public void loadDeviceInfo(long deviceId,long userId,int mapCoordinate,int coordinate){
        getView().showLoading("获取设备位置信息");
        getModel().fetchDeviceInfo(deviceId, userId, mapCoordinate, coordinate)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<DeviceInfo>() {
                    @Override
                    protected void handleResult(BaseResponse<DeviceInfo> response) {
                        // A response that is not ok is dropped here, so this handler neither hides
                        // the loading message nor reports the failure.
                        if (response.isOk()){
                            DeviceInfo deviceInfo = response.getData();
                            getView().showDeviceLocation(deviceInfo);
                        }
                    }
                });
    }

    /**
     * 获取用户的位置信息
     * @param context 上下文
     */
    public void loadLocation(final Context context){
        getView().showLoading("获取位置信息");
        getModel().getLocation()
                .compose(getView().bindToLifecycle())
                .subscribe(new Observer<BDLocation>() {
                    // The Disposable is not kept; ending the subscription is left to the lifecycle
                    // binding applied above.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BDLocation location) {
                        // Each emitted location is shown, but loading is hidden only on completion
                        // or error.
                        getView().showMyLocation(location);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the loading indicator is hidden and the view shows the location
                        // error.
                        CatchCarPresenter.this.getView().hideLoading();
                        CatchCarPresenter.this.getView().showLocationError();
                    }

                    @Override
                    public void onComplete() {
                        CatchCarPresenter.this.getView().hideLoading();
                    }
                });
    }

}
