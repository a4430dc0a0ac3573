/*
 * Loads route lists either for a device over a time range or for a single day, turning each
 * response into callbacks on a route-list callback. Both methods share one shape: an
 * I/O-scheduled, lifecycle-bound request whose subscription BaseModel tracks, then a result
 * handler that reports empty or non-empty data. A final onStopRefresh reports whether the result
 * code was 0. So whenever a response reaches handleResult, the view hears onStopRefresh after its
 * data or error callback, and hideLoading only after normal completion.
 */
package com.zaldalor.pinan.route.model;

import android.content.Context;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.route.bean.RouteBean;
import com.zaldalor.pinan.route.contract.RouteListContract;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class RouteListModelImpl extends BaseModel implements RouteListContract.IRouteListModel {
    @Override
    public void getRouteList(Context context, long deviceCode, long startTime, long endTime, final RouteListContract.IRouteListCallBack callBack) {
        HttpManager.getInstance(context).create(IAppServices.class)
                .getRouteList(deviceCode, startTime, endTime)
                .compose(RxSchedulers.<BaseResponse<List<RouteBean>>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<List<RouteBean>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<RouteBean>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        RouteListModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<RouteBean>> response) {
                        if (response.getResultCode() == 0) {
                            List<RouteBean> routeBeanList = response.getData();
                            // An empty list yields onDataEmpty rather than a success call with
                            // zero items, yet still counts as a successful refresh below.
                            if (routeBeanList.size() == 0) {
                                callBack.onDataEmpty();
                            } else {
                                callBack.onGetRouteListSuccess(routeBeanList);
                            }
                            // Sent after the data callback, so the view finishes its refresh once
                            // the list or empty state is already in place.
                            callBack.onStopRefresh(true);
                        } else {
                            callBack.showErrorTip(response.getErrorMsg());
                            // The error message is shown first, then the refresh is ended as
                            // failed so the view can leave its loading state.
                            callBack.onStopRefresh(false);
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
    public void getRouteListByDay(Context context, String date, final RouteListContract.IRouteListCallBack callBack) {
        HttpManager.getInstance(context).create(IAppServices.class)
                .getRouteListByDay(date)
                .compose(RxSchedulers.<BaseResponse<List<RouteBean>>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<List<RouteBean>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<RouteBean>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        RouteListModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<RouteBean>> response) {
                        if (response.getResultCode() == 0) {
                            List<RouteBean> routeBeanList = response.getData();
                            if (routeBeanList.size() == 0) {
                                callBack.onDataEmpty();
                            } else {
                                callBack.onGetRouteListSuccess(routeBeanList);
                            }
                            callBack.onStopRefresh(true);
                        } else {
                            callBack.showErrorTip(response.getErrorMsg());
                            callBack.onStopRefresh(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callBack.hideLoading();
                    }
                });
    }
}
