/*
 * Declares the driver-license MVP contract with two requests: submit the license details, and
 * parse license information from an image URL. The presenter's methods mirror the model's, minus
 * the callback argument. The presenter is expected to act as that callback and relay each success
 * to the view, whose methods match the callbacks' success methods.
 */
package com.zaldalor.pinan.mine.authentication.driverlicense.contract;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.pinan.mine.authentication.driverlicense.bean.DriverLicenseInfoBean;

public class DriverLicenseContract {

    /**
     * Model side; each call reports its outcome only through the callback it is given.
     */
    public interface IDriverLicenseModel{
        void submitDriverLicense(Context ctx, String trueName, String driverLisenseNumber,int
                sex,String driverDate,String driverFirstDate,String imageUrl,ISubmitDriverLicenseCallBack callBack);
        void parseDriverInfo(Context ctx,String imageUrl,IParseDriverInfoCallBack callBack);
    }

    public interface ISubmitDriverLicenseCallBack extends BaseContract.ICallBack{
        void onSubmitDriverLicenseSuccess();
    }

    public interface IParseDriverInfoCallBack extends BaseContract.ICallBack{
        void onParseDriverInfoSuccess(DriverLicenseInfoBean driverLicenseInfoBean);
    }

    /**
     * Takes the same arguments as the model methods except the callback, which the implementation
     * supplies itself.
     */
    public interface IDriverLicensePresenter{
        void submitDriverLicense(Context ctx, String trueName, String driverLisenseNumber,int
                sex,String driverDate,String driverFirstDate,String imageUrl);
        void parseDriverInfo(Context ctx,String imageUrl);
    }

    public interface IDriverLicenseView extends BaseContract.IView {
        void onSubmitDriverLicenseSuccess();
        void onParseDriverInfoSuccess(DriverLicenseInfoBean driverLicenseInfoBean);
    }
}
