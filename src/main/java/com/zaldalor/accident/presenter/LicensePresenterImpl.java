/*
 * Handles licence entry through LicenseModelImpl. It validates driver fields, fetches the company
 * list, uploads a file, and reads driver or driving licence details from an image path. All of
 * these except validation return through the callback methods, which pass results or failure
 * signals to the view unchanged.
 */
package com.zaldalor.accident.presenter;

import android.content.Context;

import com.zaldalor.accident.bean.DriverLicenseBean;
import com.zaldalor.accident.bean.DrivinglicenseBean;
import com.zaldalor.accident.contract.LicenseContract;
import com.zaldalor.accident.model.LicenseModelImpl;
import com.zaldalor.commonlibrary.mvp.BasePresenter;

import java.util.List;

public class LicensePresenterImpl extends BasePresenter<LicenseContract.ILicenseView, LicenseModelImpl>
        implements LicenseContract.ILicensePresenter, LicenseContract.ILicenseCallBack {

    @Override
    protected LicenseModelImpl createM() {
        return new LicenseModelImpl();
    }

    @Override
    public boolean validateDriverInfo(Context context, String... params) {
        // This is the only synchronous call. The model's answer is returned at once, and this
        // presenter is still handed over as the callback.
        return getM().validateDriverInfo(context, this, params);
    }

    @Override
    public void getCompanyList(Context context) {
        // No loading message is shown for the company list.
        getM().getCompanyList(context, this);
    }

    @Override
    public void uploadFile(Context context, String paths, int type) {
        showLoading("正在上传");
        // type comes back with the result in onUpLoadFileSuccess, so the view receives the same
        // type it sent.
        getM().uploadFile(context, paths, type, this);
    }

    @Override
    public void getDriverLicenseInfo(Context context, String path) {
        showLoading("正在获取驾驶证信息");
        getM().getDriverLicenseInfo(context, path, this);
    }

    @Override
    public void getDrivingLicenseInfo(Context context, String path) {
        showLoading("正在获取行驶证信息");
        getM().getDrivingLicenseInfo(context, path, this);
    }

    @Override
    public void onGetInsuranceCompanyListSuccess(List companies) {
        // The list is raw, so no element type is checked on the way through.
        getV().onGetInsuranceCompanyListSuccess(companies);
    }

    @Override
    public void onGetDriverLicenseInfoSuccess(DriverLicenseBean driverLicense) {
        getV().onGetDriverLicenseInfoSuccess(driverLicense);
    }

    @Override
    public void onGetDriverLicenseInfoFail() {
        getV().onGetDriverLicenseInfoFail();
    }

    @Override
    public void onGetDrivingInfoSuccess(DrivinglicenseBean driverLicense) {
        getV().onGetDrivingInfoSuccess(driverLicense);
    }

    @Override
    public void onGetDrivingInfoFail() {
        getV().onGetDrivingInfoFail();
    }

    @Override
    public void onUpLoadFileSuccess(String result, int type) {
        getV().onUpLoadFileSuccess(result, type);
    }

}
