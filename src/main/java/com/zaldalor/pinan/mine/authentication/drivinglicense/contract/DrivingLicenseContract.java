/*
 * Declares the vehicle (driving) license MVP contract with two requests: submit the vehicle type,
 * plate number, vehiclehome, frame number and engine number, and parse license fields from an
 * image URL. As in the driver-license contract, the presenter methods equal the model methods
 * minus the callback. The view's methods match the callbacks' success methods, so the presenter
 * can relay them directly.
 */
package com.zaldalor.pinan.mine.authentication.drivinglicense.contract;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.pinan.mine.authentication.drivinglicense.bean.DrivingLicenseInfoBean;

public class DrivingLicenseContract {

    public interface IDrivingLicenseModel{
        /**
         * Unlike the driver-license submission, no image URL is sent; the arguments are only text
         * fields and an int vehicle type.
         */
        void submitDrivingLicense(Context ctx, int vehicleType, String vehicleNumber, String vehiclehome, String
                vehicleFrameNumber, String ehicleEngineNumber, ISubmitDrivingLicenseCallBack callBack);
        void parseDrivingInfo(Context ctx,String imageUrl,IParseDrivingInfoCallBack callBack);
    }

    public interface ISubmitDrivingLicenseCallBack extends BaseContract.ICallBack{
        void onSubmitDrivingLicenseSuccess();
    }

    public interface IParseDrivingInfoCallBack extends BaseContract.ICallBack{
        /**
         * Receives the fields parsed from the uploaded image.
         */
        void onParseDrivingInfoSuccess(DrivingLicenseInfoBean drivingLicenseInfoBean);
    }

    public interface IDrivingLicensePresenter{
        void submitDrivingLicense(Context ctx, int vehicleType, String vehicleNumber, String vehiclehome, String
                vehicleFrameNumber, String ehicleEngineNumber);
        void parseDrivingInfo(Context ctx,String imageUrl);
    }

    public interface IDrivingLicenseView extends BaseContract.IView {
        void onSubmitDrivingLicenseSuccess();
        void onParseDrivingInfoSuccess(DrivingLicenseInfoBean drivingLicenseInfoBean);
    }
}
