/*
 * Fetches pages of nearby merchants and the list of service types, and turns each server response
 * into the finer list callbacks that the presenter forwards to the view. Merchant requests use a
 * fixed page size from CarConstent and are tagged by type plus sort. The collected tags are passed
 * to removeDisposable before each new list request and again on detach. Service-type requests
 * register no disposable and hide no loading indicator, matching the presenter, which shows none
 * for them.
 */
package com.zaldalor.car.services.model;

import android.content.Context;

import com.zaldalor.car.api.ICarServices;
import com.zaldalor.car.bean.MerchantBean;
import com.zaldalor.car.bean.ServiceTypeBean;
import com.zaldalor.car.services.contract.CarServiceContract;
import com.zaldalor.car.util.CarConstent;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CarServicesModelImpl extends BaseModel implements CarServiceContract.ICarServicesModel {

    /**
     * Holds the tags of list requests, each the concatenation of type and sort; the whole list is
     * passed to removeDisposable.
     */
    private List<Object> mTags = new ArrayList<>();

    @Override
    public void getCarServicesList(Context context, String city, double lat,
                                                double lng, int page, String type, String sort, final boolean isRefresh,
                                                final CarServiceContract.ICarServiceListCallBack callBack) {
        // Runs before the add, so the new request's own tag is not among those handed over; for
        // example, type "wash" with sort "distance" then appends the tag "washdistance".
        removeDisposable(mTags);
        mTags.add(type + sort);
        HttpManager.getInstance(context)
                .create(ICarServices.class)
                .getDistrict(sort, city, lat, lng, CarConstent.CAR_SERVICES_LIST_DEFAULT_PAGESIZE, page, type)
                .compose(RxSchedulers.<BaseResponse<List<MerchantBean>>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<List<MerchantBean>>>bindToLifecycle())
                .take(1)
                .subscribe(new BaseObserver<List<MerchantBean>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<MerchantBean>> response) {
                        if (response.getResultCode() == 0) {
                            List<MerchantBean> merchantList = response.getData();
                            // On a refresh, stopRefreshing(true) is sent before the data; an empty
                            // list then goes to onDataEmpty and a non-empty one to
                            // onRefreshSuccess. A load-more page is passed on even when it is
                            // empty.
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
                            // On a non-zero code, a refresh ends with stopRefreshing(false) and a
                            // load-more with onNoMoreData(true); both branches then show the error
                            // message.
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
                        callBack.hideLoading();
                    }
                });

    }

    @Override
    public void getCarServiceType(Context context, String qt, final CarServiceContract.ICarServiceTypeCallBack callBack) {
        HttpManager.getInstance(context)
                .create(ICarServices.class)
                .getServiceType(qt)
                .compose(RxSchedulers.<BaseResponse<List<ServiceTypeBean>>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<List<ServiceTypeBean>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<ServiceTypeBean>>(context) {
                    @Override
                    protected void handleResult(BaseResponse<List<ServiceTypeBean>> response) {
                        if (response.getResultCode() == 0) {
                            callBack.onGetCarServiceTypeSuccess(response.getData());
                        } else {
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void detachP() {
        super.detachP();
        // Runs after the base detach, so the list-request tags collected here are passed to
        // removeDisposable once the presenter detaches.
        removeDisposable(mTags);
    }
}
