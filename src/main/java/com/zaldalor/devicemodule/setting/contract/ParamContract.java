/*
 * Declares a parameter-only view: the base view plus showing a list, showing one parameter, and
 * clearing parameters.
 */
package com.zaldalor.devicemodule.setting.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.devicemodule.bean.DeviceParamBean;

import java.util.List;

public class ParamContract {
    public interface ParamView extends MvpContract2.BaseView{
        void showParamList(List<DeviceParamBean> paramList);

        void clearParams();

        void showParam(DeviceParamBean param);
    }
}
