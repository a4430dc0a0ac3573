/*
 * Loads one car for the detail screen. It shows a loading message, then fetches the car from the
 * CarDetailPage model, tied to the view's lifecycle. It hands the car to showCar on a successful
 * response, or the server message to showErrorTip on a failed one. The loading indicator is hidden
 * when the stream completes.
 */
package com.zaldalor.pinan.car.detail.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.orhanobut.logger.Logger;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.car.detail.contract.CarDetailContract;
import com.zaldalor.pinan.car.detail.page.CarDetailPage;

public class CarDetailPresenterImpl extends BasePresenter<CarDetailContract.CarDetailView, CarDetailPage> {

    public CarDetailPresenterImpl(CarDetailContract.CarDetailView carDetailView) {
        super(carDetailView);
    }

    public void loadCarDetail(Context context){
        Logger.t("CarDetailPresenterImpl").d("showLoading");
        getView().showLoading("正在加载车辆信息");
        // bindToLifecycle ends the subscription with the view, so callbacks do not reach a view
        // that has gone away.
        getModel().getCar()
        .compose(getView().bindToLifecycle())
        .subscribe(new BaseObserver<Car>(){


            @Override
            protected void handleResult(BaseResponse<Car> response) {
                if(response.isOk()){
                    Logger.t("CarDetailPresenterImpl").d("response.getData():" + response.getData());
                    // An OK response with null data shows nothing, and onComplete still hides the
                    // loader.
                    if(response.getData() != null)
                        getView().showCar(response.getData());
                }else{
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

    @NonNull
    @Override
    protected CarDetailPage createModel() {
        return new CarDetailPage();
    }
}
