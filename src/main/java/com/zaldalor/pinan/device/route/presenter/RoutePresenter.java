package com.zaldalor.pinan.device.route.presenter;

import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.device.route.contract.RouteContract;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.route.ApiDeleteRoute;
import com.zaldalor.pinan.net.api.route.ApiTraceAlarm;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.provider.api.ApiRouteDb;

/**
 * Loads a trip's track with its alarms (from the provider's cache first, else from the server,
 * see HttpRequestController.getTraceAndAlarm) and deletes a trip on the server and in the cache.
 */
public class RoutePresenter extends BasePresenter2<RouteContract.RouteView, BaseModel> {

    @Override
    protected BaseModel createModel() {
        return new BaseModel();
    }

    public void loadTracks(Context context, long routeId) {
        showLoading("加载中...");
        HttpRequestController.getTraceAndAlarm(context, routeId, new HttpResponseListener<ApiTraceAlarm.ApiTraceAlarmResponse>() {
            @Override
            public void onResult(ApiTraceAlarm.ApiTraceAlarmResponse response) {
                hideLoading();
                if (getView() == null) {
                    return;
                }
                if (response == null || response.getRetCode() != 0) {
                    showErrorTip(response == null ? "获取行程轨迹失败" : response.getRetInfo());
                    getView().disablePlayback();
                    return;
                }
                getView().showTracks(response.mTrackBean);
                // a track of fewer than two points cannot be played back
                if (response.mTrackBean == null || response.mTrackBean.size() < 2) {
                    getView().disablePlayback();
                }
            }
        });
    }

    public void deleteRoute(final Context context, final long routeId) {
        Car car = ApiCarDb.getCar(context);
        final long deviceCode = car == null ? 0 : car.deviceCode;
        showLoading("正在删除...");
        HttpRequestController.deleteRoute(context, routeId, deviceCode, new HttpResponseListener<ApiDeleteRoute.ApiDeleteRouteResponse>() {
            @Override
            public void onResult(ApiDeleteRoute.ApiDeleteRouteResponse response) {
                hideLoading();
                if (getView() == null) {
                    return;
                }
                if (response != null && response.getRetCode() == 0) {
                    new ApiRouteDb(context).deleteByPID(routeId, deviceCode);
                    getView().onRouteDeleted();
                } else {
                    showErrorTip(response == null ? "删除失败" : response.getRetInfo());
                }
            }
        });
    }
}
