/*
 * Declares the Wi-Fi view callbacks beyond the base view: showing returned Wi-Fi info, plus one
 * callback each for retry, failure, success, busy and locked outcomes.
 */
package com.zaldalor.devicemodule.setting.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.devicemodule.bean.DeviceWifiInfoBean;

public class WifiContract {
    public interface WifiView extends MvpContract2.BaseView{
        void showWifiInfo(DeviceWifiInfoBean data);

        void showRetryPrompt();

        void showWifiFailed();

        void showWifiSuccess();

        void showWifiBusy();

        void showWifiLocked();
    }
}
