/*
 * Builds the network calls for a single route's detail screen. Each method asks the shared HTTP
 * client for a DeviceApi proxy, issues one request and applies the IO scheduler transform. The
 * returned Observable is cold, so nothing is sent until the caller subscribes.
 */
package com.zaldalor.devicemodule.route.detail.model;

import com.zaldalor.basemodule.bean.device.RouteInfo;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.devicemodule.api.DeviceApi;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;

/**
 * route detail model
 */
public class RouteDetailModel extends BaseModel {

    /**
     * 获取行程详细信息
     *
     * @param id   行程id
     */
    public Observable<BaseResponse<RouteInfo>> queryRoute(long id, int type) {
        // Passes id and type straight through to getRouteInfo; the response wraps a RouteInfo that
        // may be absent.
        return HttpUtils.Companion.getInstance()
                .create(DeviceApi.class)
                .getRouteInfo(id, type)
                .compose(RxSchedulers.INSTANCE.<BaseResponse<RouteInfo>>applyIoSchedulers());
    }

    /**
     * 删除路线
     *
     * @param id 行程Id
     */
    public Observable<BaseResponse<Integer>> deleteRoute(long id) {
        // The Integer payload is not read by this model; callers decide success from the response
        // itself.
        return HttpUtils.Companion.getInstance()
                .create(DeviceApi.class)
                .deleteRoute(id)
                .compose(RxSchedulers.INSTANCE.<BaseResponse<Integer>>applyIoSchedulers());
    }
}
