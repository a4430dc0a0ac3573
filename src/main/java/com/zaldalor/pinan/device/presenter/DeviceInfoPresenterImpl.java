/*
 * Connects the device info view to DeviceInfoModelImpl and acts as the callback for all three
 * model requests. Calls go from the view to the presenter, which passes them to the model with
 * itself as the callback. Results return through the callback methods here and are handed to
 * getV() unchanged. Status and unbind requests show a loading message first, while updateCar does
 * not. In every case the model hides loading when its request completes.
 */
package com.zaldalor.pinan.device.presenter;

import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.device.bean.DeviceStatusBean;
import com.zaldalor.pinan.device.contract.DeviceInfoContract;
import com.zaldalor.pinan.device.model.DeviceInfoModelImpl;

/**
 * 功能：设备信息的Presenter层实现类
 */
public class DeviceInfoPresenterImpl extends BasePresenter<DeviceInfoContract.IDeviceInfoView, DeviceInfoModelImpl>
        implements DeviceInfoContract.IDeviceInfoPresenter, DeviceInfoContract.IDeviceStatusCallBack,
        DeviceInfoContract.IUnBindDeviceCallBack, DeviceInfoContract.IUpdateCarCallBack {

    @Override
    protected DeviceInfoModelImpl createM() {
        return new DeviceInfoModelImpl();
    }

    @Override
    public void getDeviceStatus(Context context) {
        // Loading is shown before the request starts; DeviceInfoModelImpl hides it in onComplete.
        getV().showLoading("获取设备信息...");
        getM().getDeviceStatus(context, this);
    }

    @Override
    public void unBindDevice(Context context, long uid, long deviceCode) {
        getV().showLoading("正在解绑设备...");
        getM().unBindDevice(context, uid, deviceCode, this);
    }

    @Override
    public void updateCar(Context context) {
        // No loading message is shown here, but the model still calls hideLoading when this
        // request completes.
        getM().updateCar(context, this);
    }

    @Override
    public void onGetDeviceStatusSuccess(DeviceStatusBean deviceStatusBean) {
        getV().onGetDeviceStatusSuccess(deviceStatusBean);
    }

    @Override
    public void onGetDeviceStatusFail() {
        getV().onGetDeviceStatusFail();
    }

    @Override
    public void onUnBindDeviceSuccess() {
        getV().onUnBindDeviceSuccess();
    }

    @Override
    public void onUpdateCarSuccess(Car car) {
        getV().onUpdateCarSuccess(car);
    }
}
