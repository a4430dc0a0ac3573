/*
 * Requests a route's track points and deletes a route over HTTP, reporting each outcome to a
 * callback supplied by the caller. Both calls build the service from HttpManager, apply the I/O
 * scheduler transformer, bind to the callback's lifecycle, then subscribe a BaseObserver whose
 * handleResult branches on result code 0. hideLoading is called only from onComplete, which RxJava
 * does not invoke after an error.
 */
package com.zaldalor.pinan.route.model;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.route.bean.TrackBean;
import com.zaldalor.pinan.route.contract.RouteDetailContract;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class RouteDetailModelImpl extends BaseModel implements RouteDetailContract.IRouteDetailModel {

    @Override
    public void getRouteTrack(Context context, long routeId, final RouteDetailContract.IRouteTrackCallBack callBack) {
        HttpManager.getInstance(context).create(IAppServices.class)
                .getRouteTrack(routeId)
                .compose(RxSchedulers.<BaseResponse<List<TrackBean>>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<List<TrackBean>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<TrackBean>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the subscription with BaseModel lets it be disposed together
                        // with the model's other requests.
                        RouteDetailModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<TrackBean>> response) {
                        // Zero counts as success; any other code goes to showErrorTip with the
                        // server's message, and no data callback fires.
                        if (response.getResultCode() == 0) {
                            List<TrackBean> trackList = response.getData();
                            // An empty track list goes to onDataEmpty instead, so
                            // onGetRouteTrackSuccess only ever receives at least one point.
                            if (trackList.size() == 0) {
                                callBack.onDataEmpty();
                            } else {
                                callBack.onGetRouteTrackSuccess(trackList);
                            }
                        } else {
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
    public void deleteRoute(Context context, long routeId, final RouteDetailContract.IRouteDeleteCallBack callBack) {
        HttpManager.getInstance(context).create(IAppServices.class)
                .deleteRouteTrack(routeId)
                .compose(RxSchedulers.<BaseResponse<String>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<String>>bindToLifecycle())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        // Success passes no payload on; the String data in the response is not
                        // read.
                        if (response.getResultCode() == 0) {
                            callBack.onDeleteRouteSuccess();
                        } else {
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
}
