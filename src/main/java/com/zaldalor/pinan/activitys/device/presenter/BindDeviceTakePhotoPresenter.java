/*
 * Presenter for the device deposit flow. It fetches the device status, creates a deposit order and
 * launches payment through WXAPIManager, and later queries the order to learn whether the payment
 * went through. depositWxPay hands the prepay id to the caller through onOrderSuccess, and
 * payStatusQuery takes that id to look the order up. Every result goes to the DeviceMoneyListener
 * given at construction, and the presenter holds no other state.
 */
package com.zaldalor.pinan.activitys.device.presenter;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.pinan.activitys.device.api.ApiDepositOrderDetail;
import com.zaldalor.pinan.activitys.device.api.ApiDepositPayOrder;
import com.zaldalor.pinan.activitys.device.api.ApiDeviceStatus;
import com.zaldalor.pinan.activitys.device.listener.DeviceMoneyListener;
import com.zaldalor.pinan.bean.flowmanage.WxPrePayOrder;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.utils.PinanApplication;
import com.orhanobut.logger.Logger;

public class BindDeviceTakePhotoPresenter {

    private static final String TAG = "BindDeviceTakePhotoPresenter";

    private DeviceMoneyListener mListener;

    public BindDeviceTakePhotoPresenter(DeviceMoneyListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取设备状态
     */
    public void getDeviceStatus() {

        HttpRequestController.getDeviceStatus(new HttpResponseListener<ApiDeviceStatus.DeviceStatusResponse>() {
            @Override
            public void onResult(ApiDeviceStatus.DeviceStatusResponse deviceStatusResponse) {
                // A zero retCode without a bean is reported with a fixed message, while a non-zero
                // one passes the server's retInfo on.
                if (deviceStatusResponse.getRetCode() == 0) {
                    if (null != deviceStatusResponse.mDeviceStatusBean) {
                        mListener.onDeviceStatusSuccess(deviceStatusResponse.mDeviceStatusBean);
                    } else {
                        mListener.onDeviceStatusFail("获取数据失败");
                    }
                } else {
                    mListener.onDeviceStatusFail(deviceStatusResponse.getRetInfo());
                }
            }
        });
    }

    /**
     * 押金订单微信支付
     */
    public void depositWxPay(double charge, double depositCharge) {
        // charge and depositCharge go into the order request unchanged, and nothing here checks
        // their values.
        HttpRequestController.getDepositPayOrder(PinanApplication.mContext, charge, depositCharge, new HttpResponseListener<ApiDepositPayOrder.ApiDepositPayOrderResponse>() {
            @Override
            public void onResult(ApiDepositPayOrder.ApiDepositPayOrderResponse apiDepositPayOrderResponse) {
                if (apiDepositPayOrderResponse.getRetCode() == 0) {

                    WxPrePayOrder wxPrePayOrder = apiDepositPayOrderResponse.wxPrePayOrder;
                    Logger.d(TAG, "wxPrePayOrder:" + wxPrePayOrder);
                    if (null != wxPrePayOrder) {
                        // The listener gets the prepay id before payment is launched, so it
                        // already holds the id that payStatusQuery needs. A zero retCode with a
                        // null prepay order produces no callback at all.
                        mListener.onOrderSuccess(wxPrePayOrder.prepayId);
                        WXAPIManager.getInstance().wxPay1(wxPrePayOrder.prepayId);
                    }
                } else {
                    // Every non-zero retCode is reported with the same fixed message, not the
                    // server's retInfo.
                    mListener.onPayFail("没有获取到预付单信息，无法调起支付");
                }
            }
        });
    }

    /**
     * 支付查询
     */
    public void payStatusQuery(String mPrepayId) {
        // The order is looked up by prepay id, with 0 and null passed as the other two arguments.
        HttpRequestController.getDepositPayOrderDetail(PinanApplication.mContext, mPrepayId, 0, null, new HttpResponseListener<ApiDepositOrderDetail.ApiDepositOrderDetailResponse>() {
            @Override
            public void onResult(ApiDepositOrderDetail.ApiDepositOrderDetailResponse apiDepositOrderDetailResponse) {
                if (apiDepositOrderDetailResponse.getRetCode() == 0) {
                    int payStatus = apiDepositOrderDetailResponse.flowOrderDetails.payStatus;
                    Logger.d(TAG, "payStatus:" + payStatus);
                    //1-支付成功
                    //2-支付失败
                    switch (payStatus) {
                        // Only statuses 1 and 2 reach the listener. Any other value, such as 0, is
                        // only logged and produces no callback.
                        case 1://支付成功
                            mListener.onPaySuccess(apiDepositOrderDetailResponse);
                            break;
                        case 2://支付失败
                            mListener.onPayFail("支付失败");
                            break;
                    }

                } else {
                    // A failed lookup is reported with a fixed message rather than retInfo.
                    mListener.onPayFail("没有查询到订单详情");
                }
            }
        });
    }


}
