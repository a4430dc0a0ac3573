/*
 * Defines the MVP interfaces for the licence step: OCR of the driver licence and driving licence
 * photos, file upload, and the insurance company list. The two OCR calls each have a success and a
 * fail callback. Upload and the company list have only success callbacks here.
 */
package com.zaldalor.accident.contract;

import android.content.Context;

import com.zaldalor.accident.bean.DriverLicenseBean;
import com.zaldalor.accident.bean.DrivinglicenseBean;
import com.zaldalor.accident.bean.InsuranceCompanyBean;
import com.zaldalor.commonlibrary.mvp.BaseContract;

import java.util.List;

public class LicenseContract {
    public interface ILicenseView extends BaseContract.IView{
        void onGetDrivingInfoSuccess(DrivinglicenseBean drivinglicenseBean);
        void onUpLoadFileSuccess(String filePath, int type);
        void onGetDrivingInfoFail();
        void onGetDriverLicenseInfoSuccess(DriverLicenseBean driverLicenseBean);
        void onGetDriverLicenseInfoFail();
        void onGetInsuranceCompanyListSuccess(List<InsuranceCompanyBean> insuranceCompanyBeanList);
    }

    public interface ILicenseCallBack extends BaseContract.ICallBack {
        void onGetDrivingInfoSuccess(DrivinglicenseBean drivinglicenseBean);
        void onUpLoadFileSuccess(String filePath, int type);
        void onGetDrivingInfoFail();

        void onGetDriverLicenseInfoSuccess(DriverLicenseBean driverLicenseBean);
        void onGetDriverLicenseInfoFail();

        void onGetInsuranceCompanyListSuccess(List<InsuranceCompanyBean> insuranceCompanyBeanList);
    }

    public interface ILicenseModel {
        /**
         * Returns its verdict directly as a boolean yet also receives a callback. info is varargs,
         * so a call with no strings passes an empty array.
         */
        boolean validateDriverInfo(Context context, ILicenseCallBack callBack, String... info);
        void getDriverLicenseInfo(Context context, String filePath, ILicenseCallBack callBack);
        void getDrivingLicenseInfo(Context context, String filePath, ILicenseCallBack callBack);
        /**
         * onUpLoadFileSuccess receives the same String and int pair that this method takes.
         */
        void uploadFile(Context context, String filePath, int type, ILicenseCallBack iLicenseCallBack);
        void getCompanyList(Context context, ILicenseCallBack callBack);
    }

    public interface ILicensePresenter {
        boolean validateDriverInfo(Context context, String... info);
        void getDrivingLicenseInfo(Context context, String filePath);
        void getDriverLicenseInfo(Context context, String filePath);
        void uploadFile(Context context, String filePath, int type);
        void getCompanyList(Context context);
    }
}
