package com.zaldalor.pinan.activitys.device.presenter;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.activitys.device.api.ApiDeviceStatus;
import com.zaldalor.pinan.activitys.device.listener.DeviceInfoListener;
import com.zaldalor.pinan.net.HttpRequestController;

public class DeviceInfoPresenter {


    private DeviceInfoListener mListener;

    public DeviceInfoPresenter(DeviceInfoListener listener) {
        this.mListener = listener;
    }

    /**
     * The raw status bean is passed to the view without routing. A success code with no bean is
     * reported as a failure.
     */
    public void getDeviceStatus(){
        HttpRequestController.getDeviceStatus(new HttpResponseListener<ApiDeviceStatus.DeviceStatusResponse>() {
            @Override
            public void onResult(ApiDeviceStatus.DeviceStatusResponse deviceStatusResponse) {
                if (deviceStatusResponse.getRetCode() == 0){
                    if (null != deviceStatusResponse.mDeviceStatusBean) {
                        mListener.onDeviceStatusSuccess(deviceStatusResponse.mDeviceStatusBean);
                    } else {
                        mListener.onDeviceStatusFail("数据获取失败");
                    }
                }else{
                    mListener.onDeviceStatusFail(deviceStatusResponse.getRetInfo());
                }
            }
        });
    }


}
