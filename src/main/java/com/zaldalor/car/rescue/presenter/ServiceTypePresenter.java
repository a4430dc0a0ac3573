/*
 * Fetches the service types for a car brand and the device location, and forwards each to a
 * MchServiceContract view. createModel returns newModel, so getModel can be cast to
 * MchServiceTypeRequest. Both requests are bound to the view's lifecycle. The service-type request
 * uses BaseObserver and shows no loading text. The location request uses a plain RxJava Observer
 * that shows and hides its own loading text and reports errors through showLocationError.
 */
package com.zaldalor.car.rescue.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.baidu.location.BDLocation;
import com.zaldalor.car.bean.MchServiceType;
import com.zaldalor.car.rescue.contract.MchServiceContract;
import com.zaldalor.car.rescue.model.MchServiceTypeRequest;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ServiceTypePresenter extends BasePresenter {

    public ServiceTypePresenter(MchServiceContract.MchServiceView view) {
        super(view);
    }

    @Override
    @NonNull
    protected BaseModel createModel() {
        return newModel();
    }

    @NonNull
    protected MchServiceTypeRequest newModel() {
        return new MchServiceTypeRequest();
    }

    public void requestServiceTypes(long carBrandId) {
        ((MchServiceTypeRequest) getModel()).fetchServiceTypes(carBrandId)
                .compose(((MchServiceContract.MchServiceView) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<List<MchServiceType>>() {
                    @Override
                    protected void handleResult(BaseResponse<List<MchServiceType>> baseResponse) {
                        // A failed reply only shows the server message, and showServiceTypes is
                        // not called.
                        if (baseResponse.isOk()) {
                            ((MchServiceContract.MchServiceView) getView()).showServiceTypes(baseResponse.getData());
                        } else {
                            ((MchServiceContract.MchServiceView) getView()).showErrorTip(baseResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * The loading text is shown before subscribing; onComplete hides it, and so does onError, as
     * in RxJava onComplete never follows onError.
     */
    public void requestLocation(Context context) {
        ((MchServiceContract.MchServiceView) getView()).showLoading("获取定位信息...");
        ((MchServiceTypeRequest) getModel()).getLocation()
                .compose(((MchServiceContract.MchServiceView) getView()).bindToLifecycle())
                .subscribe(new Observer<BDLocation>() {
                    // Nothing is kept here; disposal comes from the lifecycle binding applied by
                    // compose.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BDLocation location) {
                        // Each emitted location is passed on, so a source that emits more than
                        // once updates the view each time.
                        handleLocation(location);
                    }

                    public void handleLocation(BDLocation location) {
                        ((MchServiceContract.MchServiceView) getView()).showLocation(location);
                    }

                    // t.getMessage() can be null for an exception without a message, and that
                    // value is passed to the view as is.
                    @Override
                    public void onError(Throwable t) {
                        ((MchServiceContract.MchServiceView) getView()).hideLoading();
                        ((MchServiceContract.MchServiceView) getView()).showLocationError(t.getMessage());
                    }

                    // Completion hides the loading text and leaves the last location shown in
                    // place.
                    @Override
                    public void onComplete() {
                        ((MchServiceContract.MchServiceView) getView()).hideLoading();
                    }
                });
    }

}
