/*
 * Groups the interfaces for loading driver-license info. The presenter's request takes only a
 * context, and the model's version also takes an IDriverLicenseCallBack. That callback's success
 * and failure methods match the view's, so a presenter that implements it can pass each result
 * straight on.
 */
package com.zaldalor.pinan.mine.contract;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.pinan.mine.authentication.driverlicense.bean.DriverLicenseBean;

public class AuthenticationContract {

    public interface IDriverLicenseCallBack extends BaseContract.ICallBack{

        void onGetDriverLicenseInfoSuccess(DriverLicenseBean driverLicenseBean);
        void onGetDriverLicenseInfoFail();

    }

    public interface IAuthenticationModel{

        /**
         * The result arrives through the given callback, either with a DriverLicenseBean or as a
         * failure with no details.
         */
        void getDriverLicenseInfo(Context context,IDriverLicenseCallBack driverLicenseCallBack);

    }

    public interface IAuthenticationPresenter{

        void getDriverLicenseInfo(Context context);

    }

    public interface IAuthenticationView extends BaseContract.IView{

        void onGetDriverLicenseInfoSuccess(DriverLicenseBean driverLicenseBean);

        void onGetDriverLicenseInfoFail();

    }
}
