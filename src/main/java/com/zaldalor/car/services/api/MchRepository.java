package com.zaldalor.car.services.api;

import com.zaldalor.basemodule.api.ApiService;
import com.zaldalor.car.api.ServiceApi;
import com.zaldalor.car.bean.MchDetail;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;

/**
 * Merchant detail, rescue-order and send-location-to-device requests. Every call passes through the same
 * IO scheduler transformer.
 */
public class MchRepository extends BaseModel {

    /**
     * 获取商户详情
     */
    public Observable<BaseResponse<MchDetail>> getMchDetail(long merchantId){
        return HttpUtils.Companion.getInstance().create(ServiceApi.class)
                .getMerchant(merchantId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * 创建救援订单：商户ID、服务类型及坐标
     */
    public Observable<BaseResponse<Integer>> createRescueOrder(long merchantId,String serviceType,double latitude,double longitude){
        // Sent through the createRescueOrder endpoint.
        return HttpUtils.Companion.getInstance().create(ServiceApi.class)
                .createRescueOrder(merchantId,serviceType,latitude,longitude)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * 把商户位置发送到后视镜设备
     */
    public Observable<BaseResponse<String>> sendLocationToDevice(long deviceCode, double latitude, double longitude, int type) {
        // Built from HttpManager and ApiService, unlike the other two calls. The type argument is
        // passed through unchanged.
        return HttpManager.Companion.getInstance().create(ApiService.class)
                .sendDeviceLocation(deviceCode, latitude, longitude, type)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
