/*
 * Starts a car-detail load by showing a loading message on the view and asking its model to fetch.
 * It passes itself as the callback, so the model's success reaches the view through
 * onGetCarSuccess.
 */
package com.zaldalor.pinan.car.presenter;

import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.car.contract.CarDetailContract;
import com.zaldalor.pinan.car.model.CarDetailModelImpl;

public class CarDetailPresenterImpl extends BasePresenter<CarDetailContract.ICarDetailView, CarDetailModelImpl>
        implements CarDetailContract.ICarDetailPresenter,CarDetailContract.ICarDetailCallBack {
    @Override
    public void getCarDetail(Context context) {
        getV().showLoading("正在加载车辆信息");
        getM().getCarDetail(context,this);
    }

    @Override
    protected CarDetailModelImpl createM() {
        return new CarDetailModelImpl();
    }

    @Override
    public void onGetCarSuccess(Car car) {
        getV().onGetCarSuccess(car);
    }
}
