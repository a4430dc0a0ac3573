/*
 * Declares the view callbacks for the authentication screen: on top of the shared MVP base view,
 * it must show a driver's license record and a car record.
 */
package com.zaldalor.pinan.mine.authentication.contract;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.UserDriverLicense;
import com.zaldalor.commonlibrary.presenter.MvpContract2;

/**
 * @Description 认证契约类
 */

public class AuthenticationContract {

    public interface AuthenticationView extends MvpContract2.BaseView{
        /**
         * 显示驾驶证信息
         * @param driverLicense
         */
        void showDriverLicense(UserDriverLicense driverLicense);

        /**
         * 显示爱车信息
         * @param car
         */
        void showCar(Car car);
    }
}
