/*
 * Parses a vehicle license from content sent to VehicleLicenseModel and saves edited license
 * fields for a business record. Both calls show a loading tip, bind the request to the view's
 * lifecycle, and hide the tip from onComplete. A response that is not OK shows the server's
 * message.
 */
package com.zaldalor.survey.home.perfect.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.basemodule.bean.VehicleLicenseInfo;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.survey.bean.SurveyDrivingLicense;
import com.zaldalor.survey.home.perfect.contract.VehicleLicenseContract;
import com.zaldalor.survey.home.perfect.model.VehicleLicenseModel;

import java.util.Map;

public class VehicleLicensePresenter extends BasePresenter<VehicleLicenseContract.VehicleLicenseView, VehicleLicenseModel> {

    public VehicleLicensePresenter(VehicleLicenseContract.VehicleLicenseView baseView) {
        super(baseView);
    }

    @Override
    protected VehicleLicenseModel createModel() {
        return new VehicleLicenseModel();
    }

    /**
     * content is passed to fetchVehicleLicense unchanged. Unlike DriverLicensePresenter, this
     * method treats a successful response with null data as a failure and shows a fixed tip. As a
     * result, every response that reaches handleResult ends in either showVehicleLicense or
     * showErrorTip.
     */
    public void parseLicense(String content) {
        getView().showLoading("正在解析...");

        getModel().fetchVehicleLicense(content)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<VehicleLicenseInfo>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<VehicleLicenseInfo> baseResponse) {
                        if (baseResponse.isOk()) {
                            VehicleLicenseInfo info = baseResponse.getData();
                            if (info != null) {
                                getView().showVehicleLicense(info);
                            } else {
                                getView().showErrorTip("解析失败");
                            }
                        } else {
                            getView().showErrorTip(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }

    /**
     * The params map goes to updateWreckerVehicle for businessId. The returned
     * SurveyDrivingLicense is ignored, and onLicenseUpdated receives nothing from the response.
     */
    public void updateLicense(long businessId, Map<String, String> params) {
        getView().showLoading("正在更新...");

        getModel().updateWreckerVehicle(businessId, params)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<SurveyDrivingLicense>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<SurveyDrivingLicense> baseResponse) {
                        if (baseResponse.isOk()) {
                            getView().onLicenseUpdated();
                        } else {
                            getView().showErrorTip(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }
}
