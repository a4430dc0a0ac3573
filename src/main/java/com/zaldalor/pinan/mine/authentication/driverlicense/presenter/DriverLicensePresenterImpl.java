/*
 * Shows a loading message, then forwards each driver-license request to its model with itself as
 * the callback. It relays the model's success results straight to the view. The base presenter
 * obtains the model instance from createM.
 */
package com.zaldalor.pinan.mine.authentication.driverlicense.presenter;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.mine.authentication.driverlicense.bean.DriverLicenseInfoBean;
import com.zaldalor.pinan.mine.authentication.driverlicense.contract.DriverLicenseContract;
import com.zaldalor.pinan.mine.authentication.driverlicense.model.DriverLicenseModelImpl;

public class DriverLicensePresenterImpl extends
        BasePresenter<DriverLicenseContract.IDriverLicenseView,DriverLicenseModelImpl>
        implements DriverLicenseContract.IDriverLicensePresenter,DriverLicenseContract.ISubmitDriverLicenseCallBack,DriverLicenseContract.IParseDriverInfoCallBack {


    @Override
    public void submitDriverLicense(Context ctx, String trueName, String driverLisenseNumber, int sex, String driverDate, String driverFirstDate, String imageUrl) {
        // The loading message is shown before the model call, and the model's onComplete later
        // hides it.
        getV().showLoading("信息正在提交...");
        // Passing this works because the presenter implements both callback interfaces declared in
        // the contract.
        getM().submitDriverLicense(ctx,trueName,driverLisenseNumber,sex,driverDate,driverFirstDate,imageUrl,this);
    }

    @Override
    public void parseDriverInfo(Context ctx, String imageUrl) {
        getV().showLoading("解析驾驶证信息...");
        getM().parseDriverInfo(ctx,imageUrl,this);
    }

    @Override
    protected DriverLicenseModelImpl createM() {
        return new DriverLicenseModelImpl();
    }

    @Override
    public void onSubmitDriverLicenseSuccess() {
        getV().onSubmitDriverLicenseSuccess();
    }

    @Override
    public void onParseDriverInfoSuccess(DriverLicenseInfoBean driverLicenseInfoBean) {
        getV().onParseDriverInfoSuccess(driverLicenseInfoBean);
    }
}
