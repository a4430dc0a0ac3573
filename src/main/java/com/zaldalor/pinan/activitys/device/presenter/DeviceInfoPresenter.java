/*
 * Presenter for the device info screen. It decides whether the stored car has a device, loads that
 * device's status, and unbinds the device. loadDeviceInfo does no network work itself; it calls
 * requestDeviceStatus on the view and leaves the status fetch to getDeviceStatus. Unbinding is a
 * two-step chain: first the unbind request, then, on success, a fresh fetch of the car. That fetch
 * replaces the local car record and the saved shake_level preference before the view hears
 * onUnbindSuccess. Both chained requests pass through bindToLifecycle.
 */
package com.zaldalor.pinan.activitys.device.presenter;

import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.util.PreferencesUtil;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.activitys.device.contract.DeviceInfoContract;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.activitys.device.api.ApiDeviceStatus;
import com.zaldalor.pinan.net.HttpRequestController;

public class DeviceInfoPresenter extends BasePresenter2<DeviceInfoContract.DeviceInfoView, BaseModel> {


    @Override
    protected BaseModel createModel() {
        return new BaseModel();
    }

    /**
     * The device of the stored car: without one the view shows that there is none, else it asks
     * for the device's status.
     */
    public void loadDeviceInfo(Context context) {
        Car car = ApiCarDb.getCar(context);
        // A deviceCode of 0 counts as no device, the same as having no stored car at all.
        if (car == null || car.deviceCode == 0) {
            getView().showNoDeviceInfo();
        } else {
            getView().requestDeviceStatus();
        }
    }

    public void getDeviceStatus(Context context){
        HttpRequestController.getDeviceStatus(new HttpResponseListener<ApiDeviceStatus.DeviceStatusResponse>() {
            @Override
            public void onResult(ApiDeviceStatus.DeviceStatusResponse deviceStatusResponse) {
                // Failures go to the view's showErrorTip: a fixed text when the bean is missing,
                // or the server's retInfo for a non-zero code.
                if (deviceStatusResponse.getRetCode() == 0){
                    if (null != deviceStatusResponse.mDeviceStatusBean) {
                        getView().showDeviceStatus(deviceStatusResponse.mDeviceStatusBean);
                    } else {
                        getView().showErrorTip("数据获取失败");
                    }
                }else{
                    getView().showErrorTip(deviceStatusResponse.getRetInfo());
                }
            }
        });
    }

    /**
     * Unbinds the device from the car, then fetches the car again and stores it locally.
     */
    public void unbindDevice(final Context context, long cId, long deviceCode) {
        HttpManager.getInstance(context).create(IAppServices.class)
                .unBindDevice(cId, deviceCode)
                .compose(RxSchedulers.<BaseResponse<String>>applyIoSchedulers())
                .compose(this.<BaseResponse<String>>bindToLifecycle())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        if (response.getResultCode() == 0) {
                            // Only a successful unbind triggers the car refresh. On failure, the
                            // local car record is left as it was.
                            updateCar(context);
                        } else {
                            showErrorTip(response.getErrorMsg());
                        }
                    }
                });
    }

    private void updateCar(final Context context) {
        HttpManager.getInstance(context).create(IAppServices.class)
                .getCar()
                .compose(RxSchedulers.<BaseResponse<Car>>applyIoSchedulers())
                .compose(this.<BaseResponse<Car>>bindToLifecycle())
                .subscribe(new BaseObserver<Car>(context) {
                    @Override
                    protected void handleResult(BaseResponse<Car> response) {
                        if (response.getResultCode() == 0) {
                            Car car = response.getData();
                            ApiCarDb apiCarDb = new ApiCarDb(context);
                            // The stored car is deleted first, and then the freshly fetched car is
                            // inserted in its place.
                            apiCarDb.delete();
                            apiCarDb.insert(context, car);
                            // The refreshed car's shockLevel is saved under the "shake_level"
                            // preference key, so readers of that key get the new value.
                            PreferencesUtil.putInt(context, "shake_level", car.shockLevel);
                            // The view is told only after both the local store and the preference
                            // are updated, so it receives the refreshed car.
                            getView().onUnbindSuccess(car);
                        } else {
                            showErrorTip(response.getErrorMsg());
                        }
                    }
                });
    }
}
