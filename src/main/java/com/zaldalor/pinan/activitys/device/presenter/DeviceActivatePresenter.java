package com.zaldalor.pinan.activitys.device.presenter;

import android.content.Context;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.activitys.device.api.ApiDepositOrderDetail;
import com.zaldalor.pinan.activitys.device.api.ApiDepositPayOrder;
import com.zaldalor.pinan.activitys.device.api.ApiDeviceStatus;
import com.zaldalor.pinan.activitys.device.contract.DeviceActivateContract;
import com.zaldalor.pinan.bean.flowmanage.WxPrePayOrder;
import com.zaldalor.pinan.net.HttpRequestController;

/**
 * Activation screen's presenter: device status, the deposit's WeChat order and the order query
 * (the calls of BindDeviceTakePhotoPresenter, reported to a DeviceActivateContract.IView).
 */
public class DeviceActivatePresenter extends BasePresenter2<DeviceActivateContract.IView, BaseModel> {

    @Override
    protected BaseModel createModel() {
        return new BaseModel();
    }

    public void loadDeviceStatus(Context context) {
        HttpRequestController.getDeviceStatus(new HttpResponseListener<ApiDeviceStatus.DeviceStatusResponse>() {
            @Override
            public void onResult(ApiDeviceStatus.DeviceStatusResponse response) {
                if (response.getRetCode() == 0 && response.mDeviceStatusBean != null) {
                    getView().showDeviceStatus(response.mDeviceStatusBean);
                } else {
                    getView().showNetworkError(response.getRetInfo());
                }
            }
        });
    }

    public void payDeposit(Context context, double charge, double depositCharge) {
        HttpRequestController.getDepositPayOrder(context, charge, depositCharge, new HttpResponseListener<ApiDepositPayOrder.ApiDepositPayOrderResponse>() {
            @Override
            public void onResult(ApiDepositPayOrder.ApiDepositPayOrderResponse response) {
                WxPrePayOrder order = response.wxPrePayOrder;
                if (response.getRetCode() == 0 && order != null) {
                    getView().setPendingOrderNo(order.prepayId);
                    WXAPIManager.getInstance().wxPay1(order.prepayId);
                } else {
                    getView().onActivateFailed("没有获取到预付单信息，无法调起支付");
                }
            }
        });
    }

    public void queryOrder(Context context, String pendingOrderNo) {
        HttpRequestController.getDepositPayOrderDetail(context, pendingOrderNo, 0, null, new HttpResponseListener<ApiDepositOrderDetail.ApiDepositOrderDetailResponse>() {
            @Override
            public void onResult(ApiDepositOrderDetail.ApiDepositOrderDetailResponse response) {
                if (response.getRetCode() != 0 || response.flowOrderDetails == null) {
                    getView().onActivateFailed("没有查询到订单详情");
                } else if (response.flowOrderDetails.payStatus == 1) {//支付成功
                    getView().onActivateSuccess(response.flowOrderDetails);
                } else if (response.flowOrderDetails.payStatus == 2) {//支付失败
                    getView().onActivateFailed("支付失败");
                }
            }
        });
    }
}
