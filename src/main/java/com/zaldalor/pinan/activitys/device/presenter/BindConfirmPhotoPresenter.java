/*
 * Presenter for the bind-confirm photo step. It sends either a policy bill or a single image to
 * the server and reports the outcome to the BindConfirmPhotoListener given at construction. Both
 * calls are asynchronous, and each wraps its single file path in a one-element array. Image upload
 * results are split three ways by retCode: success with a non-empty list, network error for -4,
 * and failure otherwise. The type argument is echoed back on success so the listener can tell
 * apart uploads made for different purposes.
 */
package com.zaldalor.pinan.activitys.device.presenter;

import android.content.Context;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.activitys.device.api.ApiPolicyBillUpload;
import com.zaldalor.pinan.activitys.device.listener.BindConfirmPhotoListener;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiUploadImg;
import com.zaldalor.pinan.utils.PinanApplication;
import com.orhanobut.logger.Logger;

public class BindConfirmPhotoPresenter {

    private static final String TAG = "BindConfirmPhotoPresenter";

    private  BindConfirmPhotoListener mListener;

    public BindConfirmPhotoPresenter(BindConfirmPhotoListener listener){
        this.mListener = listener;
    }

    public void policyBillUpload(String licensePlate, String endTime, String file, int type) {
        // Only the plate, end time, file and type come from the caller, and the other text fields
        // are sent as empty strings. The outcome is a bare success or failure with no message.
        HttpRequestController.policyBillUpload(PinanApplication.mContext, "", licensePlate, "", endTime
                , new String[]{file}, "", type, new HttpResponseListener<ApiPolicyBillUpload.PolicyBillUploadResponse>() {
                    @Override
                    public void onResult(ApiPolicyBillUpload.PolicyBillUploadResponse policyBillUploadResponse) {
                        if (policyBillUploadResponse.getRetCode() == 0) {
                            mListener.onPolicyBillUploadSuccess();
                        } else {
                            mListener.onPolicyBillUploadFail();
                        }
                    }
                });

    }


    /**
     * 上传图片
     *
     * @param fileName 需要上传的文件路径名称
     */
    public void uploadFile(final Context context, String fileName, final int type) {

        Logger.d(TAG,"上传的图片路径:" + fileName);
        // The numbers 20*1000 and 0 are passed as they stand. The type is not sent with the
        // request and comes back only through the success callback.
        HttpRequestController.uploadFile(context, new String[]{fileName}, 20*1000, 0, new HttpResponseListener<ApiUploadImg.ApiUploadImgResponse>() {
            @Override
            public void onResult(ApiUploadImg.ApiUploadImgResponse apiUploadImgResponse) {
                if (apiUploadImgResponse.getRetCode() == 0) {
                    // A zero retCode with a null or empty list is still treated as a failure and
                    // reported with retInfo.
                    if (null != apiUploadImgResponse.list && apiUploadImgResponse.list.size() > 0) {
                        mListener.onUploadSuccess(apiUploadImgResponse.list,type);
                    } else {
                        mListener.onUploadFail("" + apiUploadImgResponse.getRetInfo());
                    }
                } else if (apiUploadImgResponse.getRetCode() == -4) {
                    // Prefixing "" turns a null retInfo into the text "null", so the listener
                    // never receives a null message.
                    mListener.onNetError("" + apiUploadImgResponse.getRetInfo());
                } else {
                    mListener.onUploadFail("" + apiUploadImgResponse.getRetInfo());
                }
            }
        });
    }

}
