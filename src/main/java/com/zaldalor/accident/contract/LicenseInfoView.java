package com.zaldalor.accident.contract;

import com.zaldalor.basemodule.bean.DriverLicenseInfo;
import com.zaldalor.basemodule.bean.VehicleLicenseInfo;
import com.zaldalor.commonlibrary.presenter.MvpContract;

public class LicenseInfoView {

    /**
     * Driver and vehicle licenses fail separately, so one can load while the other reports an
     * error.
     */
    public interface Callback extends MvpContract.MvpView {

        void onDriverLicenseFailed();

        void onVehicleLicenseFailed();

        void onVehicleLicenseInfo(VehicleLicenseInfo info);

        void onDriverLicenseInfo(DriverLicenseInfo info);

        /**
         * Delivers the face image together with its status code.
         */
        void onFaceImage(String faceImg, int status);
    }
}
