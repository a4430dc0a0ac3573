/*
 * Loads weather and traffic limits for the traffic screen and hands them to the view. Each request
 * is bound to the view's lifecycle with bindToLifecycle before subscribing. An ok response passes
 * its data to the view without a null check, and any other response shows its message as an error
 * tip. The two loads are independent and can be called in either order.
 */
package com.zaldalor.pinan.home.traffic;

import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.bean.home.Limit;
import com.zaldalor.pinan.bean.home.Weather;

import java.util.List;

public class TrafficPresenter extends BasePresenter<TrafficContract.TrafficView, TrafficModel> {
    public TrafficPresenter(TrafficContract.TrafficView view) {
        super(view);
    }

    @Override
    protected TrafficModel createModel() {
        return new TrafficModel();
    }

    public void loadLimits(String city) {
        getModel().fetchLimits(city).compose(getView().bindToLifecycle()).subscribe(new BaseObserver<List<Limit>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                super.onSubscribe(d);
                // Besides the lifecycle binding, this subscription is also registered with the
                // model.
                getModel().addDisposable(d);
            }

            @Override
            protected void handleResult(@NonNull BaseResponse<List<Limit>> response) {
                // isOk alone decides success, so an ok response with null data calls showLimits
                // with null.
                if (response.isOk()) {
                    List<Limit> limits = response.getData();
                    getView().showLimits(limits);
                } else {
                    getView().showErrorTip(response.getMsg());
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();

            }
        });
    }

    public void loadWeather(String adCode) {
        getModel().fetchWeather(adCode).compose(getView().bindToLifecycle()).subscribe(new BaseObserver<Weather>() {
            @Override
            protected void handleResult(@NonNull BaseResponse<Weather> response) {
                // Same rule as for limits: an ok response passes its data on unchecked, and any
                // other response only shows its message.
                if (response.isOk()) {
                    Weather weather = response.getData();
                    getView().showWeather(weather);
                } else {
                    getView().showErrorTip(response.getMsg());
                }
            }
        });
    }
}
