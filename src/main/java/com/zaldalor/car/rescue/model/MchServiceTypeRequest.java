/*
 * Fetches the service types a merchant offers, wrapped in the shared response type.
 */
package com.zaldalor.car.rescue.model;

import com.zaldalor.basemodule.service.LocationProvider;
import com.zaldalor.car.api.ServiceApi;
import com.zaldalor.car.bean.MchServiceType;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

/**
 * 获取商户的服务类型
 */

public class MchServiceTypeRequest extends LocationProvider {

    public Observable<BaseResponse<List<MchServiceType>>> fetchServiceTypes(long mchId) {
        // Builds the API proxy from the HttpUtils singleton on each call and applies the shared
        // scheduler transformer from RxSchedulers to the returned stream.
        return HttpUtils.Companion.getInstance().create(ServiceApi.class)
                .getServiceTypes(mchId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
