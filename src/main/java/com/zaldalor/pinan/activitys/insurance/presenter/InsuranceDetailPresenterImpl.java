/*
 * Connects an accident-detail screen to InsuranceDetailModelImpl, which receives this presenter as
 * its listener in the constructor. Fetching the detail and cancelling a report go to the model
 * only while a view is attached. Results come back through the listener methods and are dropped
 * once detachView has cleared mView. showLoading and hideLoading are relayed as received, and the
 * error callbacks leave the loading state alone.
 */
package com.zaldalor.pinan.activitys.insurance.presenter;

import android.content.Context;

import com.zaldalor.pinan.activitys.insurance.contract.InsuranceDetailContract;
import com.zaldalor.pinan.activitys.insurance.model.InsuranceDetailModelImpl;
import com.zaldalor.pinan.bean.AccidentDetail;

import java.util.List;

public class InsuranceDetailPresenterImpl implements InsuranceDetailContract.IInsuranceDetailPresenter<InsuranceDetailContract.IInsuranceDetailView>
        ,InsuranceDetailContract.IInsuranceDetailListener{
    InsuranceDetailContract.IInsuranceDetailView mView;
    InsuranceDetailContract.IInsuranceDetailModel mModel;

    public InsuranceDetailPresenterImpl(InsuranceDetailContract.IInsuranceDetailView view) {
        attachView(view);
        mModel=new InsuranceDetailModelImpl(this);
    }

    @Override
    public void attachView(InsuranceDetailContract.IInsuranceDetailView view) {
        // Keeps the first view; a later attachView has no effect until detachView runs.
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
    public void getInsuranceDetail(Context mContext, int AccidentId) {
        // With no view attached the request is dropped rather than started.
        if(mView!=null){
            mModel.getInsuranceDetail(mContext,AccidentId);
        }
    }

    @Override
    public void cancleReport(Context mContext, int AccidentId) {
        if(mView!=null){
            // The same attached-view rule applies to cancelling; success arrives through
            // onCancleReportSuccess, which carries no data.
            mModel.cancleReport(mContext,AccidentId);
        }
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
    public void onGetInsuranceDetailSuccess(AccidentDetail bean) {
        if(mView!=null){
            mView.onGetInsuranceDetailSuccess(bean);
        }
    }

    /**
     * The wrecker list and its empty case are separate callbacks, so the view handles an empty
     * list on its own path.
     */
    @Override
    public void onGetInsuranceDetailWreckerSuccess(List<AccidentDetail.Wrecker> list) {
        if(mView!=null){
            mView.onGetInsuranceDetailWreckerSuccess(list);
        }
    }

    @Override
    public void onGetInsuranceDetailWreckerEmpty() {
        if(mView!=null){
            mView.onGetInsuranceDetailWreckerEmpty();
        }
    }

    @Override
    public void onCancleReportSuccess() {
        if(mView!=null){
            mView.onCancleReportSuccess();
        }
    }
}
