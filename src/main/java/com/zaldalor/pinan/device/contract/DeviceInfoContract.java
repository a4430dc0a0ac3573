/*
 * Groups the MVP interfaces for the device info screen. The presenter calls the model and passes
 * itself as the callback. The model reports each request's outcome to that callback, and the
 * presenter forwards it to the view. Every callback extends BaseContract.ICallBack, which the
 * model uses for bindToLifecycle, showErrorTip and hideLoading.
 */
package com.zaldalor.pinan.device.contract;

import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.pinan.device.bean.DeviceStatusBean;

/**
 * 功能：设备详情协调类
 */
public class DeviceInfoContract {

    /**
     * Receives only results; loading and error display come through the inherited IView methods.
     */
    public interface IDeviceInfoView extends BaseContract.IView {

        void onGetDeviceStatusSuccess(DeviceStatusBean deviceStatusBean);

        void onGetDeviceStatusFail();

        void onUnBindDeviceSuccess();

        void onUpdateCarSuccess(Car car);

    }

    /**
     * Each method starts one asynchronous request and reports only through the callback it is
     * given.
     */
    public interface IDeviceInfoModel {

        void getDeviceStatus(Context context, IDeviceStatusCallBack callBack);

        void unBindDevice(Context context, long uid, long deviceCode, IUnBindDeviceCallBack callBack);

        void updateCar(Context context, IUpdateCarCallBack callBack);
    }

    public interface IDeviceInfoPresenter {

        void getDeviceStatus(Context context);

        void unBindDevice(Context context, long uid, long deviceCode);
        
        void updateCar(Context context);
    }

    /**
     * Fail is reported only when the server answers success but sends no data; server errors go to
     * showErrorTip instead.
     */
    public interface IDeviceStatusCallBack extends BaseContract.ICallBack {

        void onGetDeviceStatusSuccess(DeviceStatusBean deviceStatusBean);

        void onGetDeviceStatusFail();
    }

    public interface IUnBindDeviceCallBack extends BaseContract.ICallBack {

        void onUnBindDeviceSuccess();

    }

    public interface IUpdateCarCallBack extends BaseContract.ICallBack {

        void onUpdateCarSuccess(Car car);

    }
}
