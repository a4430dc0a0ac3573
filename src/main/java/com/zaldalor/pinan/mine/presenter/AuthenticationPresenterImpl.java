/*
 * Drives the driver-licence lookup for the authentication screen. It shows a loading tip, asks
 * AuthenticationModelImpl for the data with itself as the callback, and passes either the
 * DriverLicenseBean or the failure signal on to the view.
 */
package com.zaldalor.pinan.mine.presenter;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.mine.authentication.driverlicense.bean.DriverLicenseBean;
import com.zaldalor.pinan.mine.contract.AuthenticationContract;
import com.zaldalor.pinan.mine.model.AuthenticationModelImpl;

public class AuthenticationPresenterImpl extends BasePresenter<AuthenticationContract.IAuthenticationView, AuthenticationModelImpl> implements AuthenticationContract.IAuthenticationPresenter
        , AuthenticationContract.IDriverLicenseCallBack{

    @Override
    public void getDriverLicenseInfo(Context context) {
        getV().showLoading("加载中...");
        getM().getDriverLicenseInfo(context,this);
    }

    @Override
    protected AuthenticationModelImpl createM() {
        return new AuthenticationModelImpl();
    }

    @Override
    public void onGetDriverLicenseInfoSuccess(DriverLicenseBean info) {
        getV().onGetDriverLicenseInfoSuccess(info);
    }

    /**
     * The failure callback carries no details, so the view receives only the signal.
     */
    @Override
    public void onGetDriverLicenseInfoFail() {
        getV().onGetDriverLicenseInfoFail();
    }
}
