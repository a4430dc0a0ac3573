/*
 * Supplies the home screen's requests: home data for a device id given as a string, unfinished
 * accidents for an int device id, and a cancel-accident call for a long device id. The last two
 * use the basemodule ApiService rather than the app's own, and every stream gets
 * applyIoSchedulers.
 */
package com.zaldalor.pinan.home.model;

import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.basemodule.service.LocationProvider;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.ApiService;
import com.zaldalor.pinan.bean.home.HomeData;

import io.reactivex.Observable;

import java.util.List;

public class HomeModel extends LocationProvider {

    public Observable<BaseResponse<HomeData>> getHomeData(String deviceId) {
        return HttpUtils.Companion.getInstance().create(ApiService.class).getHome(deviceId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    public Observable<BaseResponse<List<AccidentBean>>> getAccidents(int deviceId) {
        // The first two arguments are fixed at 1 and are sent as they stand.
        return HttpUtils.Companion.getInstance().create(com.zaldalor.basemodule.api.ApiService.class).getUnfinishedAccidents(1, 1, deviceId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    public Observable<BaseResponse<String>> getStatus(long deviceId) {
        // Sends the cancelAccident request for the device. HomePresenter.loadStatus reports its
        // result.
        return HttpUtils.Companion.getInstance().create(com.zaldalor.basemodule.api.ApiService.class).cancelAccident(deviceId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

}
