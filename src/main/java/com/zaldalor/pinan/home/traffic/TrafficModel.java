/*
 * Fetches weather by area code and the traffic restriction list by city, through ApiService
 * created from the shared HTTP client. Each result comes back as an Observable composed with the
 * IO scheduler transformer, so callers subscribe to get responses that still need a code check.
 */
package com.zaldalor.pinan.home.traffic;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.ApiService;
import com.zaldalor.pinan.bean.home.Limit;
import com.zaldalor.pinan.bean.home.Weather;

import io.reactivex.Observable;

import java.util.List;

public class TrafficModel extends BaseModel {
    public Observable<BaseResponse<Weather>> fetchWeather(String adCode) {

        return HttpManager.Companion.getInstance().create(ApiService.class).getWeather(adCode)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());

    }

    /**
     * The city string is passed through unchanged, and the list arrives wrapped in a BaseResponse.
     */
    public Observable<BaseResponse<List<Limit>>> fetchLimits(String city) {

        return HttpManager.Companion.getInstance().create(ApiService.class).getTrafficRestrictions(city)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
