/*
 * Shows a loading message, then forwards the edited car fields to its model, acting as the model's
 * callback itself. The updated Car from the server is passed straight on to the view.
 */
package com.zaldalor.pinan.car.presenter;

import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.car.contract.CarInfoContract;
import com.zaldalor.pinan.car.model.CarInfoModelImpl;

public class CarInfoPresenterImpl extends BasePresenter<CarInfoContract.ICarInfoView, CarInfoModelImpl>
        implements CarInfoContract.ICarInfoPresenter, CarInfoContract.IUpdateCarCallBack {

    @Override
    public void updateCar(Context context, String licenseplate, String grouping, String frameNO, String motorNO, long brandId, long top) {
        getV().showLoading("加载中...");
        getM().updateCar(context,licenseplate, grouping, frameNO, motorNO, brandId, top,this);
    }

    @Override
    protected CarInfoModelImpl createM() {
        return new CarInfoModelImpl();
    }

    @Override
    public void onUpdateCarSuccess(Car car) {
        // The view receives the server's copy of the car rather than the fields that were
        // submitted.
        getV().onUpdateCarSuccess(car);
    }
}
