/*
 * Requests one page of merchants that offer the chosen service types near a location, sorted by
 * the given key. It reports refresh, load-more, empty or failure results to the callback. Each
 * call records a tag built from serviceTypes and sort. Both a new call and detachP first pass all
 * recorded tags to removeDisposable.
 */
package com.zaldalor.car.rescue.model;

import android.content.Context;

import com.zaldalor.car.api.ICarServices;
import com.zaldalor.car.bean.MerchantBean;
import com.zaldalor.car.rescue.contract.CarSelectShopContract;
import com.zaldalor.car.util.CarConstent;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:多服务选择商家
 */
public class CarSelectShopModelImpl extends BaseModel implements CarSelectShopContract.ICarSelectShopModel {

    /**
     * Holds one tag per call, in call order; this class only ever adds to it.
     */
    private List<Object> mTags = new ArrayList<>();

    @Override
    public void getCarServicesList(Context context, String city, double latitude, double longitude, int currentPos, String serviceTypes, String sort, final boolean isRefresh, final CarSelectShopContract.ICarSelectShopCallBack callBack) {
        // This runs before the new tag is added, so the new request's own tag is not among those
        // passed.
        removeDisposable(mTags);
        // The tag is serviceTypes joined with sort. For example, "abc" and "1" give "abc1", so
        // two calls with the same pair add equal tags.
        mTags.add(serviceTypes + sort);
        // 发出请求
        HttpManager.getInstance(context)
                .create(ICarServices.class)
                .getDistrict(sort, city, latitude, longitude, CarConstent.CAR_SERVICES_LIST_DEFAULT_PAGESIZE, currentPos, serviceTypes)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(callBack.bindToLifecycle())
                .take(1)  //take:取前1条事件
                .subscribe(new BaseObserver<List<MerchantBean>>(context) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Every subscription is also handed to addDisposable.
                        CarSelectShopModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<MerchantBean>> response) {
                        if (response.getResultCode() == 0) {
                            List<MerchantBean> merchantList = response.getData();
                            // Same branching as the rescue record model. A refresh calls
                            // stopRefreshing(true) before reporting empty or data, and a load-more
                            // passes the page on even when it is empty.
                            if (isRefresh) {
                                callBack.stopRefreshing(true);
                                if (merchantList.size() == 0) {
                                    callBack.onDataEmpty();
                                } else {
                                    callBack.onRefreshSuccess(merchantList);
                                }
                            } else {
                                callBack.onLoadMoreSuccess(merchantList);
                            }
                        } else {
                            // A non-zero code ends a refresh with stopRefreshing(false) or a
                            // load-more with onNoMoreData(true), then shows the server message.
                            if (isRefresh) {
                                callBack.stopRefreshing(false);
                            } else {
                                callBack.onNoMoreData(true);
                            }
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Hides the loading indicator once the single taken item has been handled
                        // and the stream completes.
                        callBack.hideLoading();
                    }
                });
    }

    @Override
    public void detachP() {
        // After BaseModel's own detach step, the accumulated tags go to removeDisposable again.
        super.detachP();
        removeDisposable(mTags);
    }
}
