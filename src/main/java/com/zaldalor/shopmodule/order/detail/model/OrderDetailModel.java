/*
 * Wraps two ShopApi calls, one fetching the consignee list and one creating an order from a JSON
 * string. Each returns an Observable that the shared RxSchedulers transformer moves to IO threads.
 * The getUserInfo call used after an order is placed is inherited from UserInfoModel.
 */
package com.zaldalor.shopmodule.order.detail.model;

import com.zaldalor.basemodule.service.UserInfoModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.shopmodule.api.ShopApi;
import com.zaldalor.shopmodule.bean.ConsigneeBean;

import io.reactivex.Observable;

import java.util.List;

public class OrderDetailModel extends UserInfoModel {

    public Observable<BaseResponse<List<ConsigneeBean>>> loadConsignees() {
        return HttpUtils.Companion.getInstance()
                .create(ShopApi.class).getConsigneeList()
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * orderStr is sent exactly as given; OrderDetailPresenter.submitOrder builds it as a JSON
     * object string.
     */
    public Observable<BaseResponse<String>> submitOrder(String orderStr) {
        return HttpUtils.Companion.getInstance()
                .create(ShopApi.class).createOrder(orderStr)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
