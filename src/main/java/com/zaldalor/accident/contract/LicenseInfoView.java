package com.zaldalor.accident.contract;

import com.zaldalor.basemodule.bean.DriverLicenseInfo;
import com.zaldalor.basemodule.bean.VehicleLicenseInfo;
import com.zaldalor.commonlibrary.presenter.MvpContract;

public class LicenseInfoView {

    /**
     * Driver and vehicle licenses fail separately, so one can load while the other reports an
     * error (the form root to fill in by hand); an uploaded photo comes back with its type.
     */
    public interface Callback extends MvpContract.MvpView {

        void showDriverLicenseRoot();

        void showLicensePlateRoot();

        void showVehicleLicenseInfo(VehicleLicenseInfo info);

        void showDriverLicenseInfo(DriverLicenseInfo info);

        void onPictureSelected(String path, int type);
    }
}
