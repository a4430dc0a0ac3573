/*
 * Declares the MVP interfaces for the driver and car information screen. The presenter and the
 * model share five operations: validating form strings, fetching insurance companies, uploading a
 * picture, and reading a driver licence or a driving licence from a file path. The model reports
 * its results through the listener, and each listener method has a view method with the same
 * signature. A presenter can therefore pass each listener call straight on to its view.
 */
package com.zaldalor.pinan.activitys.insurance.contract;

import android.content.Context;

import com.zaldalor.pinan.activitys.BaseContract;
import com.zaldalor.pinan.bean.ImgUploadResult;
import com.zaldalor.pinan.bean.InsuranceCompany;
import com.zaldalor.pinan.mine.authentication.driverlicense.bean.DriverLicenseInfoBean;
import com.zaldalor.pinan.mine.authentication.drivinglicense.bean.DrivingLicenseInfoBean;

import java.util.List;

public class DriverAndCarInfoContract {

    public interface IDriverAndCarInfoPresenter<I extends BaseContract.BaseView> extends BaseContract.BasePresenter<IDriverAndCarInfoView> {
        /**
         * In DriverAndCarInfoModelImpl the return value is true when a field fails. The reason
         * arrives separately through onValidateDriverInfoError.
         */
        boolean validateDriverInfo(Context context, String... strings);

        void getInsuranceCompanyList(Context context);

        /**
         * The position is not used for the upload itself. It is returned unchanged in
         * onUpLoadFileSuccess, so the caller can tell which picture slot the result belongs to.
         */
        void uploadFile(Context context, String resultFilePath, int position);

        void getDriverLicenseInfo(Context context, String filePath);

        void getDriveringInfo(Context context, String filePath);
    }

    public interface IDriverAndCarInfoModel extends BaseContract.BaseModel {
        boolean validateDriverInfo(Context context, String... strings);

        void getInsuranceCompanyList(Context context);

        void uploadFile(Context context, String filePath, int position);

        void getDriverLicenseInfo(Context context, String filePath);

        void getDriveringInfo(Context context, String filePath);
    }


    public interface IDriverAndCarInfoView extends BaseContract.BaseView {
        void onValidateDriverInfoError(String msg);

        void onGetInsuranceCompanyListSuccess(List<InsuranceCompany> list);

        void onGetInsuranceCompanyListEmpty();

        /**
         * The position is the value that was given to uploadFile.
         */
        void onUpLoadFileSuccess(List<ImgUploadResult> list, int position);

        void onUpLoadFileFail();

        void onGetDriverLicenseInfoSuccess(DriverLicenseInfoBean mInfo);

        void onGetDriverLicenseInfoFail();

        void onGetDriveringInfoSuccess(DrivingLicenseInfoBean mInfo);

        void onGetDriveringInfoFail();
    }

    /**
     * The model also calls onNetError and onError on this listener, besides the callbacks declared
     * here.
     */
    public interface IOnDriverAndCarInfoListener extends BaseContract.BaseListener {

        void onValidateDriverInfoError(String msg);

        void onGetInsuranceCompanyListSuccess(List<InsuranceCompany> list);

        void onGetInsuranceCompanyListEmpty();

        void onUpLoadFileSuccess(List<ImgUploadResult> list, int position);

        void onUpLoadFileFail();

        void onGetDriverLicenseInfoSuccess(DriverLicenseInfoBean mInfo);

        void onGetDriverLicenseInfoFail();

        void onGetDriveringInfoSuccess(DrivingLicenseInfoBean mInfo);

        void onGetDriveringInfoFail();
    }
}
