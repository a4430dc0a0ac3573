/*
 * Drives the car update screen. Each public method shows a loading indicator on the View2, asks
 * the VehicleRepository for one request, ties the subscription to the view's lifecycle and reports
 * the outcome back to the view. The lookups follow the user's picks: brands, then series for a
 * brand id, then the year description and the types for a series id, and submitUpdate sends the
 * chosen values. The presenter keeps no selection state, so callers must pass each earlier choice
 * into the next call.
 */
package com.zaldalor.pinan.car.update.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.bean.car.BrandGroupBean;
import com.zaldalor.pinan.bean.car.VehicleSeriesBean;
import com.zaldalor.pinan.bean.car.VehicleTypeBean;
import com.zaldalor.pinan.car.update.model.VehicleRepository;
import com.zaldalor.pinan.car.update.contract.CarUpdateContract;

import java.util.List;

public class VehiclePresenter extends BasePresenter<CarUpdateContract.View2, VehicleRepository> {
    /**
     * Delegates to createRepository, so a subclass can swap the model by overriding that one
     * method.
     */
    @NonNull
    @Override
    protected VehicleRepository createModel() {
        return createRepository();
    }

    public VehiclePresenter(CarUpdateContract.View2 view) {
        super(view);
    }

    @NonNull
    protected VehicleRepository createRepository() {
        return new VehicleRepository();
    }

    /**
     * 加载品牌列表
     */
    public void loadBrands() {

        getView().showLoading("加载中...");

        // bindToLifecycle comes from the view, so the request is tied to that view's lifecycle.
        // handleResult sends an ok response's data to showBrands and any other response's message
        // to showErrorTip.
        getModel().getBrands()
                .compose(getView().<BaseResponse<List<BrandGroupBean>>>bindToLifecycle())
        .subscribe(new BaseObserver<List<BrandGroupBean>>() {
                    @Override
                    protected void handleResult(BaseResponse<List<BrandGroupBean>> response) {
                        if (response.isOk()) {
                            List<BrandGroupBean> brands = response.getData();
                            getView().showBrands(brands);
                        } else {
                            getView().showErrorTip(response.getMsg());
                        }
                    }

                    // The loading indicator is dismissed only here, after super.onComplete(). It
                    // closes once the stream has finished, whichever branch handleResult took.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }

    /***
     * 加载车系列表
     */
    public void loadSeries(long brandId) {

        getView().showLoading("加载中...");

        // Same pattern as loadBrands, keyed by the brand id; an ok list goes to showSeries.
        getModel().getSeries(brandId)
                .compose(getView().<BaseResponse<List<VehicleSeriesBean>>>bindToLifecycle())
        .subscribe(new BaseObserver<List<VehicleSeriesBean>>() {
                    @Override
                    protected void handleResult(BaseResponse<List<VehicleSeriesBean>> response) {
                        if (response.isOk()) {
                            List<VehicleSeriesBean> series = response.getData();
                            getView().showSeries(series);
                        } else {
                            getView().showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }

    /***
     * 获取车辆的描述信息（年款）
     */
    public void loadDescription(long seriesId) {

        getView().showLoading("加载中...");

        // The series id goes to getVehicleDescription, and an ok response's String is shown
        // through showMessage rather than a dedicated method.
        getModel().getVehicleDescription(seriesId)
                .compose(getView().<BaseResponse<String>>bindToLifecycle())
        .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        if (response.isOk()) {
                            String description = response.getData();
                            getView().showMessage(description);
                        } else {
                            getView().showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }

    /**
     * 获得具体的车型描述
     */
    public void loadTypes(long seriesId, String description) {

        getView().showLoading("加载中...");

        // description is forwarded as the year parameter of getTypes; an ok response fills the
        // type list through showTypes.
        getModel().getTypes(seriesId, description)
                .compose(getView().<BaseResponse<List<VehicleTypeBean>>>bindToLifecycle())
        .subscribe(new BaseObserver<List<VehicleTypeBean>>() {
                    @Override
                    protected void handleResult(BaseResponse<List<VehicleTypeBean>> response) {
                        if (response.isOk()) {
                            List<VehicleTypeBean> types = response.getData();
                            getView().showTypes(types);
                        } else {
                            getView().showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }

    /**
     * 提交更新
     */
    public void submitUpdate(String brand, String series, String type,
                             String description, long carId) {

        getView().showLoading("更新中...");

        // Sends the chosen brand, series, type and description strings plus the car id through the
        // inherited updateCar. An ok response hands the returned Car to showCar.
        getModel().updateCar(brand, series, type, description, carId)
                .compose(getView().<BaseResponse<Car>>bindToLifecycle())
        .subscribe(new BaseObserver<Car>() {
                    @Override
                    protected void handleResult(BaseResponse<Car> response) {
                        if (response.isOk()) {
                            getView().showCar(response.getData());
                        } else {
                            getView().showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideLoading();
                    }
                });

    }

}
