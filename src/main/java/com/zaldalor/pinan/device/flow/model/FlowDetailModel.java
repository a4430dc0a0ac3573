/*
 * Fetches one page of flow records from the server for the detail presenter.
 */
package com.zaldalor.pinan.device.flow.model;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.ApiService;
import com.zaldalor.pinan.bean.device.flow.FlowDetailBean;

import io.reactivex.Observable;

import java.util.List;

public class FlowDetailModel extends BaseModel {
    public Observable<BaseResponse<List<FlowDetailBean>>> getFlowDetails(int pageIndex, int pageSize) {
        ApiService service = HttpUtils.Companion.getInstance().create(ApiService.class);
        // The records come from the getFlowOrders endpoint; page index and size pass through
        // unchanged, and the IO scheduler transformer is applied before returning.
        return service.getFlowOrders(pageIndex, pageSize)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
