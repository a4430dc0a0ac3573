/*
 * Defines the car-detail MVP roles: the presenter asks the model to load the car, the model
 * reports through a callback, and the presenter hands the loaded Car to the view.
 */
package com.zaldalor.pinan.car.contract;

import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.mvp.BaseContract;

public class CarDetailContract {

    public interface ICarDetailModel {
        void getCarDetail(Context context, ICarDetailCallBack callBack);
    }

    public interface ICarDetailPresenter {
        void getCarDetail(Context context);
    }

    public interface ICarDetailView extends BaseContract.IView {
        void onGetCarSuccess(Car car);
    }

    public interface ICarDetailCallBack extends BaseContract.ICallBack {
        void onGetCarSuccess(Car car);
    }
}
