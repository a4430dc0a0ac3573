/*
 * Declares the car detail screen's view contract: a base MVP view that can also display one Car.
 */
package com.zaldalor.pinan.car.detail.contract;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.presenter.MvpContract2;

public class CarDetailContract {

    public interface CarDetailView extends MvpContract2.BaseView{
        void showCar(Car car);
    }
}
