/*
 * Builds the two network requests behind the merchant list: the available service types and a
 * paged merchant search. Each is created from the shared HttpUtils instance's ServiceApi and
 * passed through the same RxSchedulers IO transformer before being returned.
 */
package com.zaldalor.car.services.api;

import com.zaldalor.basemodule.service.LocationProvider;
import com.zaldalor.car.api.ServiceApi;
import com.zaldalor.car.bean.MchDetail;
import com.zaldalor.car.bean.MchService;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

public class MchListRepository extends LocationProvider {

    /**
     * 获取可用的商户服务类型
     */
    public Observable<BaseResponse<List<MchService>>> getServiceTypes() {
        // Takes no parameters; the response wraps the list of service types in BaseResponse.
        return HttpUtils.Companion.getInstance().create(ServiceApi.class)
                .getMchServices()
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * 获取商户列表
     */
    public Observable<BaseResponse<List<MchDetail>>> getMchList(String cityName, String serviceType, int sortType, double latitude, double longitude, int pageIndex, int pageSize){
        // Arguments reach getMerchants in exactly this order.
        return HttpUtils.Companion.getInstance().create(ServiceApi.class)
                .getMerchants(cityName,serviceType,sortType,latitude,longitude,pageIndex,pageSize)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
