/*
 * Loads an accident report's detail and cancels a case through HttpRequestController. Each request
 * shows a loading indicator on the listener before it is sent. Each callback hides the indicator
 * first and then sorts the return code. Code 0 counts as success, -4 goes to onNetError, and any
 * other code goes to onError with the server message.
 */
package com.zaldalor.pinan.activitys.insurance.model;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.insurance.contract.InsuranceDetailContract;
import com.zaldalor.pinan.bean.AccidentDetail;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiAccidentDetail;

public class InsuranceDetailModelImpl implements InsuranceDetailContract.IInsuranceDetailModel {

    /**
     * This field is package-private and has no null check. It must be set through the constructor
     * before any request runs.
     */
    InsuranceDetailContract.IInsuranceDetailListener mListener;

    public InsuranceDetailModelImpl(InsuranceDetailContract.IInsuranceDetailListener listener) {
        this.mListener = listener;
    }

    @Override
    public void getInsuranceDetail(Context context, int reportId) {
        // Because hideLoading is the first step of the callback, every result branch dismisses the
        // indicator.
        mListener.showLoading(context.getString(R.string.loading));
        HttpRequestController.getAccidentDetail(context, reportId, new HttpResponseListener<ApiAccidentDetail.ApiAccidentDetailResponse>() {
            @Override
            public void onResult(ApiAccidentDetail.ApiAccidentDetailResponse response) {
                mListener.hideLoading();

                if (response.getRetCode() == 0) {
                    // With code 0 and a null detail, no callback follows hideLoading, so the view
                    // gets neither data nor an error.
                    if (response.accidentDetail != null) {
                        AccidentDetail detail = response.accidentDetail;
                        mListener.onGetInsuranceDetailSuccess(detail);
                        // A null or empty wrecker list leads to onGetInsuranceDetailWreckerEmpty.
                        // In either case the detail callback above has already fired.
                        if (detail.wreckers != null && detail.wreckers.size() > 0) {
                            mListener.onGetInsuranceDetailWreckerSuccess(detail.wreckers);
                        } else {
                            mListener.onGetInsuranceDetailWreckerEmpty();
                        }
                    }
                } else if (response.getRetCode() == -4) {
                    mListener.onNetError(response.getRetInfo() + "");
                } else {
                    mListener.onError(response.getRetInfo() + "");
                }
            }
        });
    }

    @Override
    public void cancleReport(Context context, int reportId) {
        // This uses a different loading text from the detail request.
        mListener.showLoading(context.getString(R.string.optioning));
        HttpRequestController.cancelCase(context, reportId, new HttpResponseListener<BaseResponse>() {
            @Override
            public void onResult(BaseResponse result) {
                mListener.hideLoading();
                // Success depends only on code 0, because the response carries no data.
                if (result.getRetCode() == 0) {
                    mListener.onCancleReportSuccess();
                } else if (result.getRetCode() == -4) {
                    mListener.onNetError(result.getRetInfo() + "");
                } else {
                    mListener.onError(result.getRetInfo() + "");
                }
            }
        });
    }
}
