/*
 * Connects the accident-information form to InsurancePerfectInfoModelImpl, which receives this
 * presenter as its listener in the constructor. Requests for cached data, request building, the
 * police-handling submission and the accident detail go to the model only while a view is
 * attached. The model's results return through the listener methods and reach the view only if it
 * is still attached. The cached accident and each side's wrecker data arrive through separate
 * callbacks.
 */
package com.zaldalor.pinan.activitys.insurance.presenter;

import android.content.Context;

import com.zaldalor.pinan.activitys.insurance.contract.InsurancePerfectInfoContract;
import com.zaldalor.pinan.activitys.insurance.model.InsurancePerfectInfoModelImpl;
import com.zaldalor.pinan.bean.AccidentDetail;
import com.zaldalor.pinan.bean.AccidentHandingOrderRequest;

public class InsurancePerfectInfoPresenterImpl implements InsurancePerfectInfoContract.IInsurancePerfectInfoPresenter<InsurancePerfectInfoContract.IInsurancePerfectInfoView>
        ,InsurancePerfectInfoContract.IInsurancePerfectInfoListener{
    InsurancePerfectInfoContract.IInsurancePerfectInfoView mView;
    InsurancePerfectInfoContract.IInsurancePerfectInfoModel mModel;

    public InsurancePerfectInfoPresenterImpl(InsurancePerfectInfoContract.IInsurancePerfectInfoView view) {
        attachView(view);
        mModel=new InsurancePerfectInfoModelImpl(this);
    }



    @Override
    public void attachView(InsurancePerfectInfoContract.IInsurancePerfectInfoView view) {
        // Only the first view is kept until detachView clears it.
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
    public void getInsuranceCacheData() {
        // Takes no Context, unlike the other requests here.
        if(mView!=null){
            mModel.getInsuranceCacheData();
        }
    }

    @Override
    public void setRequestData(Context mContext,int type, String... params) {
        if(mView!=null){
            mModel.setRequestData(mContext,type,params);
        }
    }

    @Override
    public void submitPoliceDeal(Context mContext, AccidentHandingOrderRequest accidentHandingOrderRequest) {
        if(mView!=null){
            mModel.submitPoliceDeal(mContext,accidentHandingOrderRequest);
        }
    }

    @Override
    public void getAccidentDetail(Context mContext, int accidentId) {
        if(mView!=null){
            mModel.getAccidentDetail(mContext,accidentId);
        }
    }

    @Override
    public boolean validateDriverInfo(Context mContext, String... params) {
        // With no view attached this returns false without asking the model, so a detached screen
        // reads as failed validation.
        if(mView==null){
            return false;
        }
        return mModel.validateDriverInfo(mContext,params);
    }

    @Override
    public void showLoading(String msg) {
        if (mView != null) {
            mView.showLoading(msg);
        }
    }

    @Override
    public void hideLoading() {
        if (mView != null) {
            mView.hideLoading();
        }
    }

    /**
     * The error callbacks here do not hide the loading message; that is left to hideLoading.
     */
    @Override
    public void onNetError(String errMsg) {
        if (mView != null) {
            mView.onNetError(errMsg);
        }
    }

    @Override
    public void onError(String errMsg) {
        if (mView != null) {
            mView.onError(errMsg);
        }
    }

    @Override
    public void onGetInsuranceCacheAccidentSuccess(AccidentHandingOrderRequest.Accident accident) {
        if(mView!=null){
            mView.onGetInsuranceCacheAccidentSuccess(accident);
        }
    }

    @Override
    public void onGetInsuranceMyCacheDataSuccess(AccidentHandingOrderRequest.Wrecker wrecker) {
        if(mView!=null){
            mView.onGetInsuranceMyCacheDataSuccess(wrecker);
        }
    }

    /**
     * Own-side and other-side wrecker data use separate callbacks, so the view can tell which
     * party a Wrecker belongs to.
     */
    @Override
    public void onGetInsuranceOtherCacheDataSuccess(AccidentHandingOrderRequest.Wrecker wrecker) {
        if(mView!=null){
            mView.onGetInsuranceOtherCacheDataSuccess(wrecker);
        }
    }

    @Override
    public void onSetRequestDataSuccess(int type,AccidentHandingOrderRequest accidentHandingOrderRequest) {
        if(mView!=null){
            mView.onSetRequestDataSuccess(type,accidentHandingOrderRequest);
        }
    }

    @Override
    public void onSubmitPoliceDealSuccess() {
        if(mView!=null){
            mView.onSubmitPoliceDealSuccess();
        }
    }

    @Override
    public void onGetAccidentDetailSuccess(AccidentDetail bean) {
        if(mView!=null){
            mView.onGetAccidentDetailSuccess(bean);
        }
    }

    /**
     * A validation message arrives here, separately from the boolean that validateDriverInfo
     * returns.
     */
    @Override
    public void onValidateDriverInfoError(String msg) {
        if(mView!=null){
            mView.onValidateDriverInfoError(msg);
        }
    }
}
