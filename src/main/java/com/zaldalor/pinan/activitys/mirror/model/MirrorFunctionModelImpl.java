/*
 * Runs two independent checks for the mirror feature, each an asynchronous request whose result
 * goes to the listener from the constructor: whether the stored car has a device of type 1, and
 * the device's flow usage by IMEI. Both map return code 0 to the success path, -4 to onNetError
 * and anything else to onError.
 */
package com.zaldalor.pinan.activitys.mirror.model;

import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.activitys.mirror.contract.MirrorFunctionContract;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiFlowUsedInfo;
import com.zaldalor.pinan.net.api.car.ApiCarList;
import com.zaldalor.pinan.provider.api.ApiCarDb;

public class MirrorFunctionModelImpl implements MirrorFunctionContract.IMirrorFunctionModel {

    /**
     * Receives each outcome and is called without a null check.
     */
    MirrorFunctionContract.IOnMirrorFunctionListener mListener;

    public MirrorFunctionModelImpl(MirrorFunctionContract.IOnMirrorFunctionListener listener) {
        mListener = listener;
    }

    /**
     * 检测后视镜是否绑定
     *
     * @param context
     */
    @Override
    public void checkDeviceBindStatus(Context context) {
        HttpRequestController.carList(context, new HttpResponseListener<ApiCarList.ApiCarListResponse>() {
            @Override
            public void onResult(ApiCarList.ApiCarListResponse response) {
                if (response.getRetCode() == 0) {
                    // The local car is read only after a successful refresh; a missing car or any
                    // device type other than 1 counts as not bound.
                    Car car = ApiCarDb.getCar(context);
                    if (car != null && car.deviceType == 1) {
                        mListener.onGetDeviceBindSuccess();
                    } else {
                        mListener.onGetDeviceBindFail();
                    }
                } else if (response.getRetCode() == -4) {
                    // As elsewhere, the empty-string prefix turns a null retInfo into "null".
                    mListener.onNetError("" + response.getRetInfo());
                } else {
                    mListener.onError("" + response.getRetInfo());
                }
            }
        });
    }

    @Override
    public void getDeviceFlowInfo(Context context, String imei) {
        HttpRequestController.getFlowUsedInfo(context, imei,
                new HttpResponseListener<ApiFlowUsedInfo.ApiFlowUsedInfoResponse>() {
                    @Override
                    public void onResult(ApiFlowUsedInfo.ApiFlowUsedInfoResponse response) {
                        if (response.getRetCode() == 0) {
                            // A successful response with a null flowUsedInfo produces no callback,
                            // so the caller gets no signal for that case.
                            if (response.flowUsedInfo != null) {
                                mListener.onGetDeviceFlowInfoSuccess(response.flowUsedInfo);
                            }
                        } else if (response.getRetCode() == -4) {
                            mListener.onNetError("" + response.getRetInfo());
                        } else {
                            mListener.onError("" + response.getRetInfo());
                        }
                    }
                });
    }
}
