/*
 * Wraps the address endpoints of ShopApi. Each method builds the API from the shared HttpUtils
 * instance, passes its arguments straight through, and applies the project's IO scheduler
 * transform before handing the Observable back. The presenter reads the Integer in each response
 * as the new id after a create, and as the id to drop from the cache after a delete.
 */
package com.zaldalor.shopmodule.consignee.model;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.shopmodule.api.ShopApi;

import io.reactivex.Observable;

public class ConsigneeModel extends BaseModel {

    public Observable<BaseResponse<Integer>> createConsignee(String name, String phone,
                                                    String address, String district,
                                                    int districtId, int isDefault) {
        return HttpUtils.Companion.getInstance().create(ShopApi.class)
                .addConsignee(name, phone, address, district, districtId, isDefault)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * This call needs the existing server id, unlike create, which receives its id in the
     * response.
     */
    public Observable<BaseResponse<Integer>> updateConsignee(long id, String name, String phone,
                                                    String address, String district,
                                                    int districtId, int isDefault) {
        return HttpUtils.Companion.getInstance().create(ShopApi.class)
                .updateConsignee(id, name, phone, address, district, districtId, isDefault)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    public Observable<BaseResponse<Integer>> deleteConsignee(long id) {
        return HttpUtils.Companion.getInstance().create(ShopApi.class)
                .deleteConsignee(id)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
