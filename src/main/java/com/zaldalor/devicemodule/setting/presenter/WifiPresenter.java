/*
 * Pushes hotspot credentials to a device and checks the device's Wi-Fi switch state, turning
 * server codes into WifiView calls. setWifi treats code 31 apart from other failures.
 * checkWifiState reads the state from the response data only when the code is 0. Both methods cast
 * getModel() to the WifiModel built by newWifiModel.
 */
package com.zaldalor.devicemodule.setting.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.devicemodule.bean.DeviceWifiInfoBean;
import com.zaldalor.devicemodule.setting.contract.WifiContract;
import com.zaldalor.devicemodule.setting.model.WifiModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;

public class WifiPresenter extends BasePresenter{
    @NonNull
    @Override
    protected BaseModel createModel() {
        // This must return a WifiModel because both request methods cast getModel() to it.
        return newWifiModel();
    }

    public WifiPresenter(WifiContract.WifiView view) {
        super(view);
    }

    @NonNull
    protected WifiModel newWifiModel() {
        return new WifiModel();
    }

    /**
     * type is passed to WifiModel.setWifi in its userId position; on success the returned info
     * goes to showWifiInfo and loading is hidden in onComplete.
     */
    public void setWifi(long deviceId, Integer type, String ssid, String pwd) {
        ((WifiContract.WifiView)getView()).showLoading("更新中...");
        ((WifiModel)getModel()).setWifi(deviceId, type, ssid, pwd)
                .compose(((WifiContract.WifiView)getView()).bindToLifecycle())
                .subscribe(new BaseObserver<DeviceWifiInfoBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<DeviceWifiInfoBean> response) {
                        // A failure with code 31 shows only the retry prompt, without
                        // showWifiFailed or an error tip, while any other failure shows both.
                        if (response.isOk()) {
                            ((WifiContract.WifiView)getView()).showWifiInfo(response.getData());
                        } else if (response.getCode() == 31) {
                            ((WifiContract.WifiView)getView()).showRetryPrompt();
                        } else {
                            ((WifiContract.WifiView)getView()).showWifiFailed();
                            ((WifiContract.WifiView)getView()).showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ((WifiContract.WifiView)getView()).hideLoading();
                    }
                });
    }

    /**
     * This observer does not override onComplete, so loading is hidden at the start of
     * handleResult.
     */
    public void checkWifiState(long deviceId, boolean isTcp) {
        ((WifiContract.WifiView)getView()).showLoading("加载中...");
        ((WifiModel)getModel()).updateSwitch(deviceId, isTcp).compose(((WifiContract.WifiView)getView()).bindToLifecycle())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<Integer> response) {
                        ((WifiContract.WifiView)getView()).hideLoading();
                        // Data is read only for code 0: null or 30 shows busy, 0 shows success and
                        // 31 shows locked. Any other value leaves the view with loading hidden and
                        // nothing else shown, and a non-zero code shows the server message.
                        if (response.getCode() == 0) {
                            Integer data = response.getData();
                            if (data == null) {
                                ((WifiContract.WifiView)getView()).showWifiBusy();
                            } else if (data == 0) {
                                ((WifiContract.WifiView)getView()).showWifiSuccess();
                            } else if (data == 30) {
                                ((WifiContract.WifiView)getView()).showWifiBusy();
                            } else if (data == 31) {
                                ((WifiContract.WifiView)getView()).showWifiLocked();
                            }
                        } else {
                            ((WifiContract.WifiView)getView()).showErrorTip(response.getMsg());
                        }
                    }
                });
    }

}
