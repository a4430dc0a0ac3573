package com.zaldalor.pinan.activitys.device.presenter;

import android.content.Context;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.activitys.device.api.ApiPolicyBillUpload;
import com.zaldalor.pinan.activitys.device.contract.PhotoInfoContract;
import com.zaldalor.pinan.net.HttpRequestController;

/**
 * Uploads a policy photo with its plate and due date (BindConfirmPhotoPresenter's policyBillUpload).
 */
public class PhotoInfoPresenter extends BasePresenter2<PhotoInfoContract.View2, BaseModel> {

    @Override
    protected BaseModel createModel() {
        return new BaseModel();
    }

    public void submitPhotoInfo(Context context, String licensePlate, String endTime, String file, int type) {
        HttpRequestController.policyBillUpload(context, "", licensePlate, "", endTime
                , new String[]{file}, "", type, new HttpResponseListener<ApiPolicyBillUpload.PolicyBillUploadResponse>() {
                    @Override
                    public void onResult(ApiPolicyBillUpload.PolicyBillUploadResponse response) {
                        if (response.getRetCode() == 0) {
                            getView().onPhotoSaved();
                        } else {
                            getView().showErrorTip("" + response.getRetInfo());
                        }
                    }
                });
    }
}
