package com.zaldalor.pinan.activitys.device.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.pinan.bean.FlowOrderDetail;
import com.zaldalor.pinan.device.bean.DeviceStatusBean;

/**
 * Device activation: status of the papers and the deposit, the WeChat deposit order and its query.
 */
public interface DeviceActivateContract {

    interface IView extends MvpContract2.BaseView {
        void showDeviceStatus(DeviceStatusBean bean);

        void showNetworkError(String errorMsg);

        void setPendingOrderNo(String pendingOrderNo);

        void onActivateSuccess(FlowOrderDetail flowOrderDetail);

        void onActivateFailed(String message);
    }
}
