/*
 * Connects a driver-and-car information screen to DriverAndCarInfoModelImpl. The view's requests
 * go to the model, and the model reports back through the listener methods, which this class also
 * implements. The constructor attaches the view before building the model with this as its
 * listener, so mView is set before any result can arrive. The upload and the two recognition
 * requests put up a loading message first. Each failure callback, and the two recognition
 * successes, take it down again after informing the view, and every callback does nothing once
 * detachView has cleared mView.
 */
package com.zaldalor.pinan.activitys.insurance.presenter;

import android.content.Context;

import com.zaldalor.pinan.activitys.insurance.contract.DriverAndCarInfoContract;
import com.zaldalor.pinan.activitys.insurance.model.DriverAndCarInfoModelImpl;
import com.zaldalor.pinan.bean.ImgUploadResult;
import com.zaldalor.pinan.mine.authentication.driverlicense.bean.DriverLicenseInfoBean;
import com.zaldalor.pinan.mine.authentication.drivinglicense.bean.DrivingLicenseInfoBean;

import java.util.List;

public class DriverAndCarInfoPresenterImpl implements DriverAndCarInfoContract.IDriverAndCarInfoPresenter<DriverAndCarInfoContract.IDriverAndCarInfoView>
        ,DriverAndCarInfoContract.IOnDriverAndCarInfoListener{
    /**
     * Attached view; it is null after detachView, and every callback checks it before use.
     */
    DriverAndCarInfoContract.IDriverAndCarInfoView mView;
    DriverAndCarInfoContract.IDriverAndCarInfoModel mModel;

    public DriverAndCarInfoPresenterImpl(DriverAndCarInfoContract.IDriverAndCarInfoView view) {
        attachView(view);
        mModel=new DriverAndCarInfoModelImpl(this);
    }

    @Override
    public void attachView(DriverAndCarInfoContract.IDriverAndCarInfoView view) {
        // Only the first view sticks: a second attachView with another view is ignored until
        // detachView clears the field.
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
    public boolean validateDriverInfo(Context mContext, String... params) {
        // Returns the model's verdict synchronously; nothing here touches the view.
        return mModel.validateDriverInfo(mContext,params);
    }

    @Override
    public void getInsuranceCompanyList(Context mContext) {
        // No loading message is shown for this request, and neither list callback hides one.
        mModel.getInsuranceCompanyList(mContext);
    }

    @Override
    public void uploadFile(Context mContext, String strs, int type) {
        // mView is used here without a null check, so this request and the two recognition
        // requests below must run while a view is attached. type goes to the model, and
        // onUpLoadFileSuccess also hands a type to the view.
        mView.showLoading("正在上传照片");
        mModel.uploadFile(mContext,strs,type);
    }

    @Override
    public void getDriverLicenseInfo(Context mContext, String filePath) {
        mView.showLoading("正在获取驾驶证信息");
        mModel.getDriverLicenseInfo(mContext,filePath);
    }

    @Override
    public void getDriveringInfo(Context mContext, String filePath) {
        mView.showLoading("正在获取行驶证信息");
        mModel.getDriveringInfo(mContext,filePath);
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
     * Network and general errors both clear the loading message after informing the view, so a
     * failed request does not leave it showing while a view is attached.
     */
    @Override
    public void onNetError(String errMsg) {
        if (mView != null) {
            mView.onNetError(errMsg);
            mView.hideLoading();
        }
    }

    @Override
    public void onError(String errMsg) {
        if (mView != null) {
            mView.onError(errMsg);
            mView.hideLoading();
        }
    }

    @Override
    public void onGetInsuranceCompanyListSuccess(List list) {
        if (mView != null) {
            mView.onGetInsuranceCompanyListSuccess(list);
        }
    }

    @Override
    public void onGetInsuranceCompanyListEmpty() {
        if (mView != null) {
            mView.onGetInsuranceCompanyListEmpty();
        }
    }

    @Override
    public void onValidateDriverInfoError(String msg) {
        if (mView != null) {
            mView.onValidateDriverInfoError(msg);
        }
    }

    /**
     * Unlike the failure path, success leaves the loading message up and passes the list and type
     * to the view as given.
     */
    @Override
    public void onUpLoadFileSuccess(List<ImgUploadResult> list,int type) {
        if (mView != null) {
            mView.onUpLoadFileSuccess(list,type);
        }
    }

    @Override
    public void onUpLoadFileFail() {
        if (mView != null) {
            mView.onUpLoadFileFail();
            mView.hideLoading();
        }
    }

    @Override
    public void onGetDriverLicenseInfoSuccess(DriverLicenseInfoBean bean) {
        if (mView != null) {
            mView.onGetDriverLicenseInfoSuccess(bean);
            mView.hideLoading();
        }
    }

    @Override
    public void onGetDriverLicenseInfoFail() {
        if (mView != null) {
            mView.onGetDriverLicenseInfoFail();
            mView.hideLoading();
        }
    }

    @Override
    public void onGetDriveringInfoSuccess(DrivingLicenseInfoBean bean) {
        if (mView != null) {
            mView.onGetDriveringInfoSuccess(bean);
            mView.hideLoading();
        }
    }

    @Override
    public void onGetDriveringInfoFail() {
        if (mView != null) {
            mView.onGetDriveringInfoFail();
            mView.hideLoading();
        }
    }
}
