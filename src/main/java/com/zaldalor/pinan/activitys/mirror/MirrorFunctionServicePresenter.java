/*
 * Presenter for an activity that must implement the contract's View. It asks the server to refresh
 * the car list, then reads the locally stored car to choose which UI the view shows, and it
 * fetches flow-usage info for the stored device IMEI. Bind status counts as true when no car is
 * stored or its deviceType is 1. The IMEI recorded by checkDeviceBindStatus(boolean) is what
 * getFlowInfo sends, so that call should come first. viewDestroy clears the view and context,
 * after which pending callbacks return without effect.
 */
package com.zaldalor.pinan.activitys.mirror;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiFlowUsedInfo;
import com.zaldalor.pinan.net.api.car.ApiCarList;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.ToastUtils;

public class MirrorFunctionServicePresenter implements MirrorFunctionServiceContract.Presenter {

    private MirrorFunctionServiceContract.View mView;

    private BaseActivity mContext;

    private String mImei;

    public MirrorFunctionServicePresenter(BaseActivity context) {
        // The cast requires the passed activity to implement the contract's View; otherwise
        // construction throws ClassCastException.
        mView = (MirrorFunctionServiceContract.View) context;
        mContext = context;
    }

    @Override
    public void viewDestroy() {
        mView = null;
        mContext = null;
    }

    @Override
    public void checkDeviceBindStatus(boolean bound) {
        HttpRequestController.carList(mContext, new HttpResponseListener<
            ApiCarList.ApiCarListResponse>() {
            @Override
            public void onResult(ApiCarList.ApiCarListResponse response) {
                // Callbacks arriving after viewDestroy find null fields and return, so no UI call
                // reaches a destroyed screen.
                if (mContext == null || mView == null) {
                    return;
                }

                // The response body is not read; the decision uses the car stored locally through
                // ApiCarDb.
                Car car = ApiCarDb.getCar(mContext);
                // With no car stored, no UI call is made. A car with deviceType 1 stores its IMEI
                // and loads the bound UI, and any other type loads the unbound UI.
                if (car == null || car.deviceType == 1) {
                    if (car != null) {
                        mImei = String.valueOf(car.imei);
                        mView.loadInitUI(true);
                    }
                } else {
                    mView.loadInitUI(false);
                }
            }
        });
    }

    @Override
    public void checkDeviceBindStatus() {
        HttpRequestController.carList(mContext, new HttpResponseListener<
            ApiCarList.ApiCarListResponse>() {
            @Override
            public void onResult(ApiCarList.ApiCarListResponse response) {
                if (mContext == null || mView == null) {
                    return;
                }

                Car car = ApiCarDb.getCar(mContext);
                // Same rule as getBindResult: no stored car or deviceType 1 gives the bind UI.
                if (car == null || car.deviceType == 1) {
                    mView.loadBindUI();

                } else {
                    mView.loadUnBindUI();
                }
            }
        });
    }

    @Override
    public void getFlowInfo() {
        HttpRequestController.getFlowUsedInfo(mContext, mImei, new HttpResponseListener<
            ApiFlowUsedInfo.ApiFlowUsedInfoResponse>() {
            @Override
            public void onResult(ApiFlowUsedInfo.ApiFlowUsedInfoResponse response) {
                if (mContext == null || mView == null) {
                    return;
                }

                // A zero code with no flow info updates nothing, and a nonzero code shows the
                // server's message.
                if (response.getRetCode() == 0) {
                    if (response.flowUsedInfo != null) {
                        mView.setData(response.flowUsedInfo);
                    }
                } else {
                    ToastUtils.showToast(mContext, response.getRetInfo());
                }
            }
        });
    }

    @Override
    public boolean getBindResult() {
        // Reads the stored car synchronously without a network call; the result is true when none
        // is stored or its deviceType is 1.
        Car car = ApiCarDb.getCar(mContext);
        if (car == null || car.deviceType == 1) {
            return true;
        } else {
            return false;
        }
    }
}
