/*
 * Fetches one page of order records through the shop API. The result is an Observable of the
 * wrapped response, with the schedulers from applyIoSchedulers applied.
 */
package com.zaldalor.shopmodule.order.record.model;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.shopmodule.api.ShopApi;
import com.zaldalor.shopmodule.bean.OrderDetailBean;

import io.reactivex.Observable;

import java.util.List;

public class RecordModel extends BaseModel {

    /**
     * pageNum and pageSize are passed unchanged to getOrderRecords.
     */
    public Observable<BaseResponse<List<OrderDetailBean>>> fetchOrders(int pageNum,int pageSize) {
        return HttpUtils.Companion.getInstance().create(ShopApi.class).getOrderRecords(pageNum,pageSize)
                .compose(RxSchedulers.INSTANCE.<BaseResponse<List<OrderDetailBean>>>applyIoSchedulers());
    }
}
