/*
 * Implements the driver and car model. It checks form strings locally and sends the other four
 * operations as HTTP requests through HttpRequestController. Every result goes to the listener
 * passed in at construction. Each network callback sorts the response by return code the same way.
 * Code 0 with usable data counts as success. Code -4 goes to onNetError. Anything else goes to the
 * operation's fail callback, where one exists, and then to onError with the server's message. The
 * only state is the listener, so calls need no set order, and overlapping requests report
 * independently.
 */
package com.zaldalor.pinan.activitys.insurance.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.insurance.contract.DriverAndCarInfoContract;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiDriverLicenseInfo;
import com.zaldalor.pinan.net.api.ApiDriveringLicenseInfo;
import com.zaldalor.pinan.net.api.ApiInsuranceCompany;
import com.zaldalor.pinan.net.api.ApiUploadImg;
import com.zaldalor.pinan.utils.Utils;

public class DriverAndCarInfoModelImpl implements DriverAndCarInfoContract.IDriverAndCarInfoModel {

    /**
     * Used only for the debug log of the upload path.
     */
    public static final String TAG = "zsh";
    /**
     * This field is never null-checked, so the constructor must be given a listener that is not
     * null.
     */
    private DriverAndCarInfoContract.IOnDriverAndCarInfoListener mListener;

    public DriverAndCarInfoModelImpl(DriverAndCarInfoContract.IOnDriverAndCarInfoListener listener) {
        this.mListener = listener;
    }

    // Returns true when a field is invalid; the listener receives the error message.
    @Override
    public boolean validateDriverInfo(Context context, String... strings) {
        // The checks run in order and the first failure wins, so only one message is sent per
        // call. The array must hold at least 8 entries. Index 0 is the phone number, 4 the plate,
        // 5 the licence number, and 6 and 7 the insurance company fields.
        if (TextUtils.isEmpty(strings[0])) {
            mListener.onValidateDriverInfoError(context.getString(R.string.insurance_report_input_phone));
        } else if (TextUtils.isEmpty(strings[1])) {
            mListener.onValidateDriverInfoError(context.getString(R.string.insurance_upload_driver_licence));
        } else if (TextUtils.isEmpty(strings[2])) {
            mListener.onValidateDriverInfoError(context.getString(R.string.insurance_upload_driver_license));
        } else if (TextUtils.isEmpty(strings[3])) {
            mListener.onValidateDriverInfoError(context.getString(R.string.insurance_report_input_username));
        } else if (strings[4].length() == 1) {
            mListener.onValidateDriverInfoError(context.getString(R.string.insurance_report_input_license_plate));
        } else if (TextUtils.isEmpty(strings[5])) {
            mListener.onValidateDriverInfoError(context.getString(R.string.insurance_report_input_driver_license));
        } else if (TextUtils.isEmpty(strings[6])) {
            mListener.onValidateDriverInfoError(context.getString(R.string.insurance_report_choose_insure_company));
        } else if (Integer.parseInt(strings[7]) == 0) {
            mListener.onValidateDriverInfoError(context.getString(R.string.insurance_report_choose_insure_company));
        } else if (!Utils.isPhoneLegal(strings[0])) {
            mListener.onValidateDriverInfoError("手机号有误，请核对");
        } else if (!Utils.isPlateNumber(strings[4])) {
            mListener.onValidateDriverInfoError("车牌号有误,请核对");
        } else if (strings[5].length() != 18) {
            mListener.onValidateDriverInfoError("驾驶证号有误,请核对");
        } else {
            return false;
        }
        // Reached only after one of the error branches above has notified the listener.
        return true;
    }

    @Override
    public void getInsuranceCompanyList(Context context) {
        HttpRequestController.getInsuranceCompany(context, new HttpResponseListener<ApiInsuranceCompany.ApiInsuranceCompanyResponse>() {
            @Override
            public void onResult(ApiInsuranceCompany.ApiInsuranceCompanyResponse response) {
                // A 0 code with a null list does not count as success. It is not -4, so it reaches
                // onError. An empty list goes to onGetInsuranceCompanyListEmpty.
                if (response.getRetCode() == 0 && response.list != null) {
                    if (response.list.size() > 0) {
                        mListener.onGetInsuranceCompanyListSuccess(response.list);
                    } else {
                        mListener.onGetInsuranceCompanyListEmpty();
                    }
                } else if (response.getRetCode() == -4) {
                    // Appending "" turns a null retInfo into the text "null" instead of passing
                    // null on.
                    mListener.onNetError(response.getRetInfo() + "");
                } else {
                    mListener.onError(response.getRetInfo() + "");
                }
            }
        });
    }

    @Override
    public void uploadFile(Context context, String resultFilePath, final int position) {
        Log.d(TAG, "上传的图片路径:" + resultFilePath);

        // Sends a single path wrapped in a one-element array.
        HttpRequestController.uploadFile(context, new String[]{resultFilePath}, 20 * 1000, 0, new HttpResponseListener<ApiUploadImg.ApiUploadImgResponse>() {
            @Override
            public void onResult(ApiUploadImg.ApiUploadImgResponse response) {
                // Success needs a non-empty list. A 0 code with an empty or null list falls
                // through to the fail branch.
                if (response.getRetCode() == 0 && response.list != null && response.list.size() > 0) {
                    mListener.onUpLoadFileSuccess(response.list, position);
                } else if (response.getRetCode() == -4) {
                    mListener.onNetError(response.getRetInfo() + "");
                } else {
                    // Both callbacks fire on failure: first the fail callback, then onError with
                    // the message.
                    mListener.onUpLoadFileFail();
                    mListener.onError(response.getRetInfo() + "");
                }
            }
        });
    }

    @Override
    public void getDriverLicenseInfo(Context context, String filePath) {
        HttpRequestController.getDriverLicenseInfo(context, filePath, new HttpResponseListener<ApiDriverLicenseInfo.ApiDriverLicenseResponse>() {
            @Override
            public void onResult(ApiDriverLicenseInfo.ApiDriverLicenseResponse response) {
                // The same pattern applies here: the parsed licence must not be null, or the
                // request counts as failed.
                if (response.getRetCode() == 0 && response.mLicenseInfo != null) {
                    mListener.onGetDriverLicenseInfoSuccess(response.mLicenseInfo);
                } else if (response.getRetCode() == -4) {
                    mListener.onNetError(response.getRetInfo() + "");
                } else {
                    mListener.onGetDriverLicenseInfoFail();
                    mListener.onError(response.getRetInfo() + "");
                }
            }
        });
    }

    @Override
    public void getDriveringInfo(Context context, String filePath) {
        HttpRequestController.getDriveringInfo(context, filePath, new HttpResponseListener<ApiDriveringLicenseInfo.ApiDriveringLicenseResponse>() {
            @Override
            public void onResult(ApiDriveringLicenseInfo.ApiDriveringLicenseResponse response) {
                // This mirrors getDriverLicenseInfo for the driving licence endpoint and its own
                // pair of callbacks.
                if (response.getRetCode() == 0 && response.mLicenseInfo != null) {
                    mListener.onGetDriveringInfoSuccess(response.mLicenseInfo);
                } else if (response.getRetCode() == -4) {
                    mListener.onNetError(response.getRetInfo() + "");
                } else {
                    mListener.onGetDriveringInfoFail();
                    mListener.onError(response.getRetInfo() + "");
                }
            }
        });

    }
}
