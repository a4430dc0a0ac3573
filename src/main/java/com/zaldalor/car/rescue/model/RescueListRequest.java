/*
 * Fetches one page of rescue orders for the record list, using a page number and page size.
 */
package com.zaldalor.car.rescue.model;

import com.zaldalor.car.api.ServiceApi;
import com.zaldalor.car.bean.RescueDetail;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

/**
 * 获取救援列表
 */

public class RescueListRequest extends BaseModel {

    public Observable<BaseResponse<List<RescueDetail>>> fetchList(int pageNo, int pageSize) {
        // pageNo and pageSize are passed in that order to getRescueOrders; both are ints, so
        // swapped arguments would still compile.
        return HttpUtils.Companion.getInstance().create(ServiceApi.class)
                .getRescueOrders(pageNo, pageSize)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
