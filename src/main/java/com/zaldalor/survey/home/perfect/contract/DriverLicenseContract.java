/*
 * Declares the callbacks a driver-license screen implements: one to show recognized license data
 * and one to signal that the license was updated.
 */
package com.zaldalor.survey.home.perfect.contract;

import com.zaldalor.basemodule.bean.DriverLicenseInfo;
import com.zaldalor.commonlibrary.presenter.BaseView;

public class DriverLicenseContract {


    public interface DriverLicenseView extends BaseView {
        void onLicenseUpdated();

        void showDriverLicense(DriverLicenseInfo info);
    }
}
