/*
 * Wraps the vehicle-catalogue endpoints of ApiService for the car update screen. Each method
 * builds an ApiService through the shared HttpUtils instance, issues one request and composes the
 * RxSchedulers.applyIoSchedulers transformer, so callers only subscribe. updateCar, which
 * VehiclePresenter also calls, is inherited from CarModelImpl rather than declared here.
 */
package com.zaldalor.pinan.car.update.model;

import android.support.annotation.NonNull;

import com.zaldalor.basemodule.service.CarModelImpl;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.ApiService;
import com.zaldalor.pinan.bean.car.BrandGroupBean;
import com.zaldalor.pinan.bean.car.VehicleSeriesBean;
import com.zaldalor.pinan.bean.car.VehicleTypeBean;

import io.reactivex.Observable;

import java.util.List;

public class VehicleRepository extends CarModelImpl {

    @NonNull
    public Observable<BaseResponse<List<BrandGroupBean>>> getBrands() {
        return HttpUtils.Companion.getInstance().create(ApiService.class)
                .getBrands()
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    @NonNull
    public Observable<BaseResponse<List<VehicleSeriesBean>>> getSeries(long brandId) {
        return HttpUtils.Companion.getInstance().create(ApiService.class)
                .getVehicleSeries(brandId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * The id goes to the getVehicleYears endpoint, and the reply's data is a single String.
     * VehiclePresenter passes a series id here and shows the text as a message.
     */
    @NonNull
    public Observable<BaseResponse<String>> getVehicleDescription(long carId) {
        return HttpUtils.Companion.getInstance().create(ApiService.class).getVehicleYears(carId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * year is passed through unchanged; VehiclePresenter.loadTypes supplies its description
     * argument as this value.
     */
    @NonNull
    public Observable<BaseResponse<List<VehicleTypeBean>>> getTypes(long seriesId, String year) {
        return HttpUtils.Companion.getInstance().create(ApiService.class)
                .getVehicleTypes(seriesId, year)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
