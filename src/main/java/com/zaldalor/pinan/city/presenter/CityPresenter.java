/*
 * Presenter for the city screen: it loads the grouped city list through CityModelImpl and the
 * current position through a LocationProvider. It pushes results, loading states and errors to the
 * CityContract.CityView. Both requests are composed with the view's bindToLifecycle transformer.
 * createCityModel builds the model and the location provider together, and release stops the
 * provider.
 */
package com.zaldalor.pinan.city.presenter;

import android.support.annotation.NonNull;

import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.bean.city.CityGroupBean;
import com.zaldalor.basemodule.service.LocationProvider;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.city.contract.CityContract;
import com.zaldalor.pinan.city.model.CityModelImpl;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class CityPresenter extends BasePresenter {

    /**
     * Assigned in createCityModel, not in the constructor, so it is null until that method has
     * run; release guards for that case.
     */
    private LocationProvider locationHelper;

    @NonNull
    @Override
    protected BaseModel createModel() {
        // Delegates to createCityModel so that the model and the location provider are always
        // created together.
        return createCityModel();
    }

    public CityPresenter(CityContract.CityView cityView) {
        super(cityView);
    }

    @NonNull
    protected CityModelImpl createCityModel() {
        locationHelper = new LocationProvider();
        return new CityModelImpl();
    }

    /**
     * 请求城市列表
     */
    public void requestCityList() {
        ((CityContract.CityView) getView()).showLoading("加载中...");
        ((CityModelImpl) getModel()).loadCityList()
                .compose(((CityContract.CityView) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<List<CityGroupBean>>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<List<CityGroupBean>> stringBaseResponse) {
                        // A non-ok response shows the server message. An ok response with null
                        // data shows nothing and leaves the current list unchanged.
                        if (stringBaseResponse.isOk()) {
                            List<CityGroupBean> cities = stringBaseResponse.getData();
                            if (cities != null) {
                                ((CityContract.CityView) CityPresenter.this.getView()).showCities(cities);
                            }
                        } else {
                            ((CityContract.CityView) CityPresenter.this.getView()).showErrorTip(stringBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The loading indicator is hidden only here, after the stream completes.
                        super.onComplete();
                        ((CityContract.CityView) CityPresenter.this.getView()).hideLoading();
                    }
                });
    }


    /**
     * 请求当前位置
     */
    public void requestLocation() {
        ((CityContract.CityView) getView()).showLoading("获取当前位置");
        // Each emitted BDLocation goes straight to the view. onSubscribe ignores the Disposable,
        // so the subscription ends through completion, error or the lifecycle binding.
        locationHelper.getLocation()
                .compose(((CityContract.CityView) getView()).bindToLifecycle())
                .subscribe(new Observer<BDLocation>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BDLocation value) {
                        handleLocation(value);
                    }

                    public void handleLocation(BDLocation location) {
                        ((CityContract.CityView) CityPresenter.this.getView()).showLocation(location);
                    }

                    // A failed location hides the loading and switches the view to its locating
                    // state; in RxJava, onComplete never follows onError.
                    @Override
                    public void onError(Throwable e) {
                        ((CityContract.CityView) CityPresenter.this.getView()).hideLoading();
                        ((CityContract.CityView) CityPresenter.this.getView()).showLocating();
                    }

                    // Hides the loading indicator once the location stream finishes normally.
                    @Override
                    public void onComplete() {
                        ((CityContract.CityView) CityPresenter.this.getView()).hideLoading();
                    }
                });
    }

    @Override
    public void release() {
        super.release();
        // The null check covers release being called before createCityModel has assigned the
        // provider.
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
    }
}
