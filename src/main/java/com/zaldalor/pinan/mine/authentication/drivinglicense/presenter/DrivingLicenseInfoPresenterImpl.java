/*
 * Loads a car record for the driving-license info screen. getCar shows a loading message and hands
 * the request to the model with this presenter as the callback, and the model's success or failure
 * result is forwarded unchanged to the view. createM supplies the DrivingLicenseInfoModelImpl the
 * base presenter works with.
 */
package com.zaldalor.pinan.mine.authentication.drivinglicense.presenter;

import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.mine.authentication.drivinglicense.contract.DrivingLicenseInfoContract;
import com.zaldalor.pinan.mine.authentication.drivinglicense.model.DrivingLicenseInfoModelImpl;

public class DrivingLicenseInfoPresenterImpl extends BasePresenter<DrivingLicenseInfoContract.IDrivingLicenseInfoView, DrivingLicenseInfoModelImpl>
        implements DrivingLicenseInfoContract.IDrivingLicenseInfoPresenter,DrivingLicenseInfoContract.IGetCarInfoCallBack {



    @Override
    public void getCar(Context context) {
        // Neither callback below calls anything to hide this message, so dismissing it is left to
        // the view's result handlers.
        getV().showLoading("信息加载中...");
        // Passing this as the IGetCarInfoCallBack makes the model report back through
        // onGetCarInfoSuccess or onGetCarInfoFail.
        getM().getCar(context, this);
    }

    @Override
    protected DrivingLicenseInfoModelImpl createM() {
        return new DrivingLicenseInfoModelImpl();
    }

    @Override
    public void onGetCarInfoSuccess(Car car) {

        getV().onGetCarInfoSuccess(car);
    }

    @Override
    public void onGetCarInfoFail() {
        getV().onGetCarInfoFail();
    }
}
