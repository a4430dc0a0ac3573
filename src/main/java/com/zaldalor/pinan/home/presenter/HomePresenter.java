/*
 * Drives the home screen through HomeModel: location fixes, the home data for a device, the first
 * unfinished accident and a cancel-accident request, each reported to HomeView. Every stream is
 * bound to the view's lifecycle. Only loadHomeData hides loading, and it does so on completion.
 */
package com.zaldalor.pinan.home.presenter;

import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.bean.accident.AccidentBean;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.bean.home.HomeData;
import com.zaldalor.pinan.home.contract.HomeContract;
import com.zaldalor.pinan.home.model.HomeModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeContract.HomeView, HomeModel> {

    public HomePresenter(HomeContract.HomeView view) {
        super(view);
    }

    @Override
    protected HomeModel createModel() {
        return new HomeModel();
    }

    public void loadLocation() {
        getModel().getLocation()
                .compose(getView().<BDLocation>bindToLifecycle())
                .subscribe(new Observer<BDLocation>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BDLocation bdLocation) {
                        onLocationUpdated(bdLocation);
                    }

                    // Errors are ignored here, so a failed location lookup gives the view no
                    // callback, unlike DevicePresenter, which calls onFailure.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // A helper on the anonymous observer; onNext forwards each fix to it.
                    public void onLocationUpdated(BDLocation bdLocation) {
                        getView().onLocationUpdated(bdLocation);
                    }
                });
    }

    public void loadHomeData(String deviceId) {
        getModel().getHomeData(deviceId)
                .compose(getView().<BaseResponse<HomeData>>bindToLifecycle())
                .subscribe(new BaseObserver<HomeData>() {
                    @Override
                    protected void handleResult(BaseResponse<HomeData> response) {
                        // An OK response passes the data to the view even when it is null, then
                        // calls setRefreshing(true). Either failure branch shows its message and
                        // calls setRefreshing(false).
                        if (response.isOk()) {
                            HomeData data = response.getData();
                            getView().onHomeDataLoaded(data);
                            getView().setRefreshing(true);
                        } else if (response.isNetError()) {
                            getView().showNetError(response.getMsg());
                            getView().setRefreshing(false);
                        } else {
                            getView().showErrorTip(response.getMsg());
                            getView().setRefreshing(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Loading is cleared only here, so it stays visible if the stream ends in
                        // onError.
                        getView().hideLoading();
                    }
                });
    }

    public void loadAccidents(int deviceId) {
        getModel().getAccidents(deviceId)
                .compose(getView().<BaseResponse<List<AccidentBean>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<AccidentBean>>() {
                    @Override
                    protected void handleResult(BaseResponse<List<AccidentBean>> response) {
                        if (response.isOk()) {
                            List<AccidentBean> data = response.getData();
                            // Only the first accident of the list is shown: for [a, b] the view
                            // gets a. A null or empty list, or a failed response, sends nothing.
                            if (data != null && data.size() > 0) {
                                getView().onAccidentLoaded(data.get(0));
                            }
                        }
                    }
                });
    }

    /**
     * Sends the cancelAccident request through getStatus. An OK response calls onRequestStart, and
     * any other response shows its message as an error tip.
     */
    public void loadStatus(long deviceId) {
        getModel().getStatus(deviceId)
                .compose(getView().<BaseResponse<String>>bindToLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        if (response.isOk()) {
                            getView().onRequestStart();
                        } else {
                            getView().showErrorTip(response.getMsg());
                        }
                    }
                });
    }
}
