/*
 * Uploads a single licence photo and loads driver or vehicle licence data for a given URL,
 * reporting each outcome to a LicenseInfoView.Callback view. The upload goes through UploadDialog
 * and hands the resulting server path back with the caller's type. The two lookups compose their
 * requests with the view's bindToLifecycle and fall back to a root view call when the data is
 * missing or the request fails. Every path shows loading first and hides it afterwards.
 */
package com.zaldalor.accident.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zaldalor.accident.contract.LicenseInfoView;
import com.zaldalor.accident.model.LicenseApi;
import com.zaldalor.basemodule.bean.DriverLicenseInfo;
import com.zaldalor.basemodule.bean.VehicleLicenseInfo;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.imagelibrary.bean.ImageBean;
import com.zaldalor.imagelibrary.dialog.UploadDialog;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;

import java.util.List;

public class LicensePresenter extends BasePresenter2 {
    @Override
    protected BaseModel createModel() {
        // getModel() is what createService returns, and both lookups cast it to LicenseApi.
        return createService();
    }

    protected LicenseApi createService() {
        return new LicenseApi();
    }

    /**
     * Loading is hidden before either callback's result is shown. On success only the first
     * result's server path is used, and type is simply carried back to onPictureSelected.
     */
    public void uploadImage(Context context,String filePath,final int type){
        ((LicenseInfoView.Callback) getView()).showLoading("正在上传");
        new UploadDialog(context).uploadFile(filePath, false, new UploadDialog.UploadCallback() {
            @Override
            public void onSuccess(List<ImageBean> resList) {
                ((LicenseInfoView.Callback) getView()).hideLoading();
                ((LicenseInfoView.Callback) getView()).onPictureSelected(resList.get(0).getFilePath(), type);
            }

            @Override
            public void onFail(String e) {
                ((LicenseInfoView.Callback) getView()).hideLoading();
                ((LicenseInfoView.Callback) getView()).showErrorTip(e);
            }
        });
    }

    /**
     * Sends url to getDriverLicenseInfo. OK data goes to showDriverLicenseInfo, while null data or
     * any failure calls showDriverLicenseRoot; a failure shows the server message first.
     */
    public void loadDriverLicense(String url){
        ((LicenseInfoView.Callback) getView()).showLoading("正在获取驾驶证信息");
        ((LicenseApi) getModel()).getDriverLicenseInfo(url)
                .compose(((LicenseInfoView.Callback) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<DriverLicenseInfo>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<DriverLicenseInfo> baseResponse) {
                        if(baseResponse.isOk()){
                            DriverLicenseInfo driverLicenseInfo = baseResponse.getData();
                            if(driverLicenseInfo != null){
                                ((LicenseInfoView.Callback) getView()).showDriverLicenseInfo(driverLicenseInfo);
                            }else {
                                ((LicenseInfoView.Callback) getView()).showDriverLicenseRoot();
                            }
                        }else {
                            ((LicenseInfoView.Callback) getView()).showErrorTip(baseResponse.getMsg());
                            ((LicenseInfoView.Callback) getView()).showDriverLicenseRoot();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs the base completion, then hides the loading shown before the driver
                        // licence request.
                        super.onComplete();
                        ((LicenseInfoView.Callback) getView()).hideLoading();
                    }
                });
    }

    /**
     * Works like loadDriverLicense for the vehicle licence, with showLicensePlateRoot as the
     * fallback for null data or a failed response.
     */
    public void loadVehicleLicense(String url){
        ((LicenseInfoView.Callback) getView()).showLoading("正在获取行驶证信息");
        ((LicenseApi) getModel()).getVehicleLicenseInfo(url)
                .compose(((LicenseInfoView.Callback) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<VehicleLicenseInfo>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<VehicleLicenseInfo> baseResponse) {
                        if(baseResponse.isOk()){
                            VehicleLicenseInfo vehicleLicenseInfo = baseResponse.getData();
                            if(vehicleLicenseInfo != null){
                                ((LicenseInfoView.Callback) getView()).showVehicleLicenseInfo(vehicleLicenseInfo);
                            }else {
                                ((LicenseInfoView.Callback) getView()).showLicensePlateRoot();
                            }
                        }else {
                            ((LicenseInfoView.Callback) getView()).showErrorTip(baseResponse.getMsg());
                            ((LicenseInfoView.Callback) getView()).showLicensePlateRoot();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs the base completion, then hides the loading shown before the
                        // vehicle licence request.
                        super.onComplete();
                        ((LicenseInfoView.Callback) getView()).hideLoading();
                    }
                });
    }
}
