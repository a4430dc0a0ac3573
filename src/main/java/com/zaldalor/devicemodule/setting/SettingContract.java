/*
 * Declares the callbacks the device settings view adds to the base view: function switches, a
 * format result text, the full parameter list, one updated parameter, and clearing parameters.
 */
package com.zaldalor.devicemodule.setting;

import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.devicemodule.bean.DeviceFunctionControlBean;
import com.zaldalor.devicemodule.bean.DeviceParamBean;

import java.util.List;

public class SettingContract {
    public interface SettingView extends MvpContract2.BaseView{

        void showFunctionControl(DeviceFunctionControlBean functionControl);
        void showFormatResult(String result);

        void showParamList(List<DeviceParamBean> paramList);

        void clearParams();

        void showParam(DeviceParamBean param);
    }
}
