/*
 * Drives the final accident step without a model class. Each method shows a loading message and
 * calls HttpRequestController directly, and the anonymous listener hides the message and routes
 * the response by its return code. Code 0 is success, -4 goes to onNetError, and any other code
 * goes to onError. For the two sign-file uploads and for order generation, the matching failure
 * callback runs before onError. Nothing is sent unless a view is attached.
 */
package com.zaldalor.pinan.activitys.insurance.presenter;

import android.content.Context;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.insurance.contract.InsuranceGenerateAccidentContract;
import com.zaldalor.pinan.bean.AccidentHandingOrderRequest;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiAccidentHandOrder;
import com.zaldalor.pinan.net.api.ApiSmsVerif;
import com.zaldalor.pinan.net.api.ApiUploadImg;

public class InsuranceGenerateAccidentPresenterImpl implements InsuranceGenerateAccidentContract.IInsuranceGenerateAccidentPresenter<InsuranceGenerateAccidentContract.IInsuranceGenerateAccidentView>
{
    /**
     * Set once by attachView and cleared by detachView; the response listeners read it when
     * results arrive, not when the request was made.
     */
    InsuranceGenerateAccidentContract.IInsuranceGenerateAccidentView mView;

    public InsuranceGenerateAccidentPresenterImpl(InsuranceGenerateAccidentContract.IInsuranceGenerateAccidentView view) {
        attachView(view);
    }



    @Override
    public void attachView(InsuranceGenerateAccidentContract.IInsuranceGenerateAccidentView view) {
        if (mView == null) {
            mView = view;
        }
    }

    @Override
    public void detachView() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void viladateMsg(Context mContext, String phone, String code) {
        if(mView!=null){
            mView.showLoading(mContext.getString(R.string.optioning));
            // The phone number and entered code go to the SMS verification call. Unlike the other
            // three methods, a rejected code gets no separate failure callback, only onError.
            HttpRequestController.smsVerif(mContext, phone, code,new HttpResponseListener<ApiSmsVerif.ApiSmsVerifResponse>() {
                @Override
                public void onResult(ApiSmsVerif.ApiSmsVerifResponse baseResponse) {
                    // mView is read when the response arrives, and the view may be detached by
                    // then. The spinner is hidden first so every branch leaves it cleared.
                    if (mView == null) return;
                    mView.hideLoading();
                    if (baseResponse.getRetCode() == 0){
                        mView.onValidateCodeSuccess();
                    }else if(baseResponse.getRetCode() == -4){
                        // Appending "" turns a null return message into the string "null" rather
                        // than passing null to the view.
                        mView.onNetError(baseResponse.getRetInfo()+"");
                    }else {
                        mView.onError(baseResponse.getRetInfo()+"");
                    }
                }
            });
        }
    }

    @Override
    public void upLoadMySignFile(Context mContext, String filePath) {
        if(mView!=null){
            mView.showLoading("正在上传本方签名文件");
            // The single path is wrapped in a one-element array for the upload call; the two
            // numeric arguments are passed as given and match the other sign-file upload.
            HttpRequestController.uploadFile(mContext, new String[]{filePath}, 20000, 0, new HttpResponseListener<ApiUploadImg.ApiUploadImgResponse>() {
                @Override
                public void onResult(ApiUploadImg.ApiUploadImgResponse baseResponse) {
                    if (mView == null) return;
                    mView.hideLoading();
                    // Success needs both code 0 and a non-empty list. Code 0 with a null or empty
                    // list falls to the last branch, so the view gets onUpLoadMyFileFail followed
                    // by onError.
                    if(baseResponse.getRetCode() == 0&& baseResponse.list!=null && baseResponse.list.size()>0){
                        mView.onUpLoadMyFileSuccess(baseResponse.list);
                    }else if(baseResponse.getRetCode()== -4){
                        mView.onNetError(baseResponse.getRetInfo()+"");
                    }else {
                        mView.onUpLoadMyFileFail();
                        mView.onError(baseResponse.getRetInfo()+"");
                    }
                }
            });
        }
    }

    @Override
    public void upLoadOtherSignFile(Context mContext, String filePath) {
        if(mView!=null){
            mView.showLoading("正在上传对方签名文件");
            // Same flow as the own-side upload, but results go to the other-party callbacks, so
            // the two signatures stay apart.
            HttpRequestController.uploadFile(mContext, new String[]{filePath}, 20000, 0, new HttpResponseListener<ApiUploadImg.ApiUploadImgResponse>() {
                @Override
                public void onResult(ApiUploadImg.ApiUploadImgResponse baseResponse) {
                    if (mView == null) return;
                    mView.hideLoading();
                    if(baseResponse.getRetCode() == 0&& baseResponse.list!=null && baseResponse.list.size()>0){
                        mView.onUpLoadOtherFileSuccess(baseResponse.list);
                    }else if(baseResponse.getRetCode()== -4){
                        mView.onNetError(baseResponse.getRetInfo()+"");
                    }else {
                        mView.onUpLoadOtherFileFail();
                        mView.onError(baseResponse.getRetInfo()+"");
                    }
                }
            });
        }
    }

    @Override
    public void generateAccidentOrder(Context mContext, AccidentHandingOrderRequest bean) {
        if(mView!=null){
            mView.showLoading("正在生成事故处理单");
            // The whole request bean is sent as-is; it is not checked here.
            HttpRequestController.createAccidentHandOrder(mContext, bean, new HttpResponseListener<ApiAccidentHandOrder.ApiAccidentHandOrderResponse>() {
                @Override
                public void onResult(ApiAccidentHandOrder.ApiAccidentHandOrderResponse baseResponse) {
                    if (mView == null) return;
                    mView.hideLoading();
                    if(baseResponse.getRetCode() == 0){
                        mView.onGenerateAccidentOrderSuccess();
                    }else if(baseResponse.getRetCode() == -4){
                        mView.onNetError(baseResponse.getRetInfo()+"");
                    }else {
                        // Failure is signalled before the error message is shown, as in both
                        // uploads.
                        mView.onGenerateAccidentOrderFail();
                        mView.onError(baseResponse.getRetInfo()+"");
                    }

                }
            });
        }
    }
}
