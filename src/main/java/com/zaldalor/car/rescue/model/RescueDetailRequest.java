/*
 * Fetches one rescue order by id as an Observable of the shared response wrapper.
 */
package com.zaldalor.car.rescue.model;

import android.content.Context;

import com.zaldalor.car.api.ServiceApi;
import com.zaldalor.car.bean.RescueDetail;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;

/**
 * 获取救援详情
 */

public class RescueDetailRequest extends BaseModel {

    public Observable<BaseResponse<RescueDetail>> fetchDetail(Context context, long orderId) {
        // orderId goes straight to getRescueOrder, and the stream gets the shared scheduler
        // transformer from RxSchedulers, as in the other request classes.
        return HttpUtils.Companion.getInstance().create(ServiceApi.class)
                .getRescueOrder(orderId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
