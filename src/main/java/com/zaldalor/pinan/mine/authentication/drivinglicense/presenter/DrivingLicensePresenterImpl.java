/*
 * Runs two driving-license steps against the model: parsing license details from a given path, and
 * submitting the license form. Each request first puts a loading message on the view, then calls
 * the model with this presenter as the callback. The model's results come back through
 * onParseDrivingInfoSuccess and onSubmitDrivingLicenseSuccess, which pass them straight to the
 * view. createM supplies the DrivingLicenseModelImpl used for both calls.
 */
package com.zaldalor.pinan.mine.authentication.drivinglicense.presenter;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.mine.authentication.drivinglicense.bean.DrivingLicenseInfoBean;
import com.zaldalor.pinan.mine.authentication.drivinglicense.contract.DrivingLicenseContract;
import com.zaldalor.pinan.mine.authentication.drivinglicense.model.DrivingLicenseModelImpl;

public class DrivingLicensePresenterImpl extends BasePresenter<DrivingLicenseContract.IDrivingLicenseView,DrivingLicenseModelImpl>
        implements DrivingLicenseContract.IDrivingLicensePresenter,DrivingLicenseContract.IDrivingLicenseView,
        DrivingLicenseContract.IParseDrivingInfoCallBack,DrivingLicenseContract.ISubmitDrivingLicenseCallBack{


    @Override
    protected DrivingLicenseModelImpl createM() {
        return new DrivingLicenseModelImpl();
    }

    @Override
    public void submitDrivingLicense(Context context, int cid, String drivingLicenseUrl, String licensePlate, String framenumber, String engineNO) {
            getV().showLoading("信息正在提交...");
            // All five form values go to the model unchanged, with no checks here, so any
            // validation must happen before this call or in the model.
            getM().submitDrivingLicense(context, cid, drivingLicenseUrl, licensePlate, framenumber, engineNO,this);
    }

    @Override
    public void parseDrivingInfo(Context context, String path) {
        getV().showLoading("解析行驶证信息...");
        // The path from the view is passed through as is. The parsed result returns as a
        // DrivingLicenseInfoBean via onParseDrivingInfoSuccess.
        getM().parseDrivingInfo(context,path,this);
    }

    @Override
    public void onSubmitDrivingLicenseSuccess() {
        getV().onSubmitDrivingLicenseSuccess();
    }

    @Override
    public void onParseDrivingInfoSuccess(DrivingLicenseInfoBean drivingLicenseInfoBean) {
        // The bean reaches the view exactly as the model built it.
        getV().onParseDrivingInfoSuccess(drivingLicenseInfoBean);
    }


}
