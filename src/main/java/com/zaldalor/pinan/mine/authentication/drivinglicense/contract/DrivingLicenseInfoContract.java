/*
 * Declares the contract for fetching the car record. The model reports through
 * IGetCarInfoCallBack, whose success and failure methods are mirrored on the view so the presenter
 * can relay either outcome.
 */
package com.zaldalor.pinan.mine.authentication.drivinglicense.contract;

import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.mvp.BaseContract;

public class DrivingLicenseInfoContract {

    public interface IDrivingLicenseInfoModel{
        void getCar(Context ctx, IGetCarInfoCallBack callBack);
    }

    public interface IGetCarInfoCallBack extends BaseContract.ICallBack{
        void onGetCarInfoSuccess(Car car);
        /**
         * Called on a non-zero result code, in addition to showErrorTip.
         */
        void onGetCarInfoFail();
    }

    public interface IDrivingLicenseInfoPresenter{
        void getCar(Context ctx);
    }

    public interface IDrivingLicenseInfoView extends BaseContract.IView {
        void onGetCarInfoSuccess(Car car);
        void onGetCarInfoFail();
    }

}
