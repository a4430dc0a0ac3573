/*
 * Process-wide singleton that asks the server for the device state and turns the reply into one
 * navigation callback, and that also fetches a device's activation info. Both methods are
 * asynchronous: they return at once and report only through the listener passed in, and the
 * manager keeps no state between calls. In getDeviceStatus, each response leads to exactly one of
 * the three OnIntentFlowListener methods, with onIntentHome as the fallback whenever the reply is
 * an error or has no body. getDeviceActivatedState answers with either onActivateInfo or
 * onActivateFail.
 */
package com.zaldalor.pinan.activitys.device.manager;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.activitys.device.api.ApiDeviceActivate;
import com.zaldalor.pinan.activitys.device.api.ApiDeviceStatus;
import com.zaldalor.pinan.activitys.device.bean.DeviceActivate;
import com.zaldalor.pinan.device.bean.DeviceStatusBean;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.utils.PinanApplication;

public class BindDisposeManager {

    private static final  String TAG = "BindDisposeManager";

    /**
     * Holder class: the JVM initialises INSTANCE only when getInstance first reads it, which gives
     * a lazily created single instance without locking.
     */
    private static final class SingletonInstance {
        private static final BindDisposeManager INSTANCE = new BindDisposeManager();
    }

    public static BindDisposeManager getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * 获取设备状态
     */
    public void getDeviceStatus(final OnIntentFlowListener listener) {
        HttpRequestController.getDeviceStatus(new HttpResponseListener<ApiDeviceStatus.DeviceStatusResponse>() {
            @Override
            public void onResult(ApiDeviceStatus.DeviceStatusResponse deviceStatusResponse) {
                // Any non-zero retCode still sends the user home instead of reporting an error to
                // the listener.
                if (deviceStatusResponse.getRetCode() == 0) {
                    DeviceStatusBean deviceStatusBean = deviceStatusResponse.mDeviceStatusBean;
                    if (null != deviceStatusBean) {
                        // A missing device, or one whose deviceType is not 1, counts as unbound;
                        // for example, deviceType 2 leads to onBindDevice. Only type 1 with
                        // requireActivate 1 and activated other than 1 reaches
                        // onUnActivatedDevice, and every other bound case goes home.
                        if (deviceStatusBean.device == null || deviceStatusBean.device.deviceType != 1) {
                            //未绑定设备
                            listener.onBindDevice();
                        } else {
                            //已绑定设备
                            if (1 == deviceStatusBean.requireActivate) {
                                //设备需要激活
                                if (1 == deviceStatusBean.activated) {
                                    //设备已激活
                                    listener.onIntentHome();
                                } else {
                                    listener.onUnActivatedDevice();
                                }
                            } else {
                                //设备不需要激活
                                listener.onIntentHome();
                            }
                        }
                    } else {
                        // A successful reply with no status bean also goes home.
                        listener.onIntentHome();
                    }
                } else {
                    listener.onIntentHome();
                }
            }
        });
    }


    /**
     * 获取设备激活状态
     */
    public void getDeviceActivatedState(final OnDeviceActivateListener listener) {
        HttpRequestController.deviceActivate(PinanApplication.mContext,new HttpResponseListener<ApiDeviceActivate.DeviceActivateResponse>() {
            @Override
            public void onResult(ApiDeviceActivate.DeviceActivateResponse deviceActivateResponse) {
                // A zero retCode with a null payload is reported as a failure with a fixed
                // message, so each response produces exactly one callback.
                if (deviceActivateResponse.getRetCode() == 0) {
                    if (null != deviceActivateResponse.mDeviceActivate) {
                        listener.onActivateInfo(deviceActivateResponse.mDeviceActivate);
                    }else{
                        listener.onActivateFail("response mDeviceActivate is null");
                    }
                } else {
                    // The server's retInfo is passed on unchanged as the failure message.
                    listener.onActivateFail(deviceActivateResponse.getRetInfo());
                }
            }
        });
    }

    /**
     * 绑定流程跳转
     */
    public interface OnIntentFlowListener{

        void onBindDevice();

        void onUnActivatedDevice();

        void onIntentHome();

    }

    /**
     * 设备激活信息回调
     */
    public interface OnDeviceActivateListener{

        void onActivateFail(String msg);

        void onActivateInfo(DeviceActivate mDeviceActivate);

    }


}
