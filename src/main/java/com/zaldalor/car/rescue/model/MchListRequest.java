package com.zaldalor.car.rescue.model;

import com.zaldalor.car.api.ServiceApi;
import com.zaldalor.car.bean.MchDetail;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

/**
 * 发送获取商户列表的请求
 */

public class MchListRequest extends BaseModel {

    public Observable<BaseResponse<List<MchDetail>>> fetchMchList(String city, String serviceType,
                                                         int sortType, double latitude,
                                                         double longitude, int pageNo, int pageSize) {
        // Arguments go to getMerchants in this exact order. Latitude and longitude are both
        // doubles, and pageNo, pageSize and sortType are ints, so a swap still compiles.
        return HttpUtils.Companion.getInstance().create(ServiceApi.class)
                .getMerchants(city, serviceType, sortType, latitude, longitude, pageNo, pageSize)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
