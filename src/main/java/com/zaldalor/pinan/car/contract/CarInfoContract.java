/*
 * Defines the car-update MVP roles: the presenter takes the edited plate, grouping, frame and
 * motor numbers, brand id and top value, passes them with a callback to the model, and the view
 * receives the updated Car.
 */
package com.zaldalor.pinan.car.contract;

import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.mvp.BaseContract;

public class CarInfoContract {
    public interface ICarInfoModel {
        void updateCar(Context context, String licenseplate, String grouping, String frameNO,
                       String motorNO, long brandId, long top, IUpdateCarCallBack callBack);
    }

    public interface ICarInfoPresenter {
        void updateCar(Context context, String licenseplate, String grouping, String frameNO,
                       String motorNO, long brandId, long top);
    }

    public interface ICarInfoView extends BaseContract.IView {
        void onUpdateCarSuccess(Car car);
    }

    public interface IUpdateCarCallBack extends BaseContract.ICallBack {
        void onUpdateCarSuccess(Car car);
    }
}
