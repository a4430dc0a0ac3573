/*
 * Presenter that fetches the device activation records, held as policy bills, and passes them to
 * the DeviceActivationRecordListener given at construction. The request is asynchronous, and each
 * reply yields exactly one callback: the list on success, onGetActivationRecordFail when a
 * successful reply carries no list, and showError with the server's retInfo otherwise.
 */
package com.zaldalor.pinan.activitys.device.presenter;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.activitys.device.api.ApiPolicyBillList;
import com.zaldalor.pinan.activitys.device.bean.PolicyBill;
import com.zaldalor.pinan.activitys.device.listener.DeviceActivationRecordListener;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.utils.PinanApplication;

import java.util.List;

public class DeviceActivationRecordPresenter {

    private DeviceActivationRecordListener mListener;

    public DeviceActivationRecordPresenter(DeviceActivationRecordListener listener){
         this.mListener = listener;
    }

    public void getActivationRecord(){
        HttpRequestController.policyBillList(PinanApplication.mContext, new HttpResponseListener<ApiPolicyBillList.PolicyBillListResponse>() {
            @Override
            public void onResult(ApiPolicyBillList.PolicyBillListResponse policyBillListResponse) {
                if (policyBillListResponse.getRetCode() == 0){
                    List<PolicyBill> policyBillLists = policyBillListResponse.mPolicyBillList;
                    // An empty but non-null list still counts as success and is passed on
                    // unchanged.
                    if (policyBillLists!=null){
                        mListener.onGetActivationRecordSuccess(policyBillLists);
                    }else{
                        mListener.onGetActivationRecordFail();
                    }
                }else{
                    mListener.showError(policyBillListResponse.getRetInfo());
                }
            }
        });
    }
}
