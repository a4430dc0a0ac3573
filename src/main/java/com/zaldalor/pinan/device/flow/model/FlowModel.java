/*
 * Wraps four server calls used in buying flow: remaining flow info, package categories, order
 * creation and order detail. Each builds the ApiService from HttpUtils.getInstance() and applies
 * the RxSchedulers IO transformer, so the presenter only subscribes.
 */
package com.zaldalor.pinan.device.flow.model;

import com.zaldalor.basemodule.bean.device.flow.FlowInfoBean;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.ApiService;
import com.zaldalor.pinan.bean.device.flow.FlowOrderBean;
import com.zaldalor.pinan.bean.device.flow.FlowOrderDetailBean;
import com.zaldalor.pinan.bean.device.flow.FlowPkgCategoryBean;

import io.reactivex.Observable;

import java.util.List;

public class FlowModel extends BaseModel{

    /**
     * 获取剩余流量，套餐信息
     */
    public Observable<BaseResponse<FlowInfoBean>> getFlowInfo(long nowTime) {
        ApiService service = HttpUtils.Companion.getInstance().create(ApiService.class);
        // nowTime is passed straight to getFlowRemain; no unit or clock is chosen here.
        return service.getFlowRemain(nowTime).compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    public Observable<BaseResponse<List<FlowPkgCategoryBean>>> getPackageCategories(){
        ApiService service = HttpUtils.Companion.getInstance().create(ApiService.class);
        return service.getFlowPackages()
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * This calls createFlowOrder for the given package id rather than reading an existing order.
     */
    public Observable<BaseResponse<FlowOrderBean>> getFlowOrder(long pkgId){
        ApiService service = HttpUtils.Companion.getInstance().create(ApiService.class);
        return service.createFlowOrder(pkgId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
    /**
     * Looks up an order by its number string; the presenter calls it from loadFlowOrderDetail.
     */
    public Observable<BaseResponse<FlowOrderDetailBean>> getFlowOrderDetail(String orderNo){
        ApiService service = HttpUtils.Companion.getInstance().create(ApiService.class);
        return service.getFlowOrderDetail(orderNo)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
