/*
 * Declares the callbacks a vehicle-license screen implements: one to show recognized license data
 * and one to signal that the license was updated.
 */
package com.zaldalor.survey.home.perfect.contract;

import com.zaldalor.basemodule.bean.VehicleLicenseInfo;
import com.zaldalor.commonlibrary.presenter.BaseView;

public class VehicleLicenseContract {


    public interface VehicleLicenseView extends BaseView {
        void onLicenseUpdated();

        void showVehicleLicense(VehicleLicenseInfo info);
    }
}
