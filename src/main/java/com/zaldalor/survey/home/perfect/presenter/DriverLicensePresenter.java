/*
 * Connects a driver-license view to DriverLicenseModel. One call sends a photo for parsing and
 * passes the parsed license back to the view. The other sends edited license fields for a business
 * record and reports whether the update worked. Both follow the same steps: show a loading tip,
 * bind the stream to the view's lifecycle, branch on isOk(), and hide the tip from onComplete
 * after the base observer's own onComplete. Every callback reaches the view through getView().
 */
package com.zaldalor.survey.home.perfect.presenter;

import android.support.annotation.NonNull;

import com.zaldalor.basemodule.bean.DriverLicenseInfo;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.survey.bean.SurveyDriverLicense;
import com.zaldalor.survey.home.perfect.contract.DriverLicenseContract;
import com.zaldalor.survey.home.perfect.model.DriverLicenseModel;

import java.util.Map;

public class DriverLicensePresenter extends BasePresenter<DriverLicenseContract.DriverLicenseView, DriverLicenseModel> {

    public DriverLicensePresenter(@NonNull DriverLicenseContract.DriverLicenseView baseView) {
        super(baseView);
    }


    @NonNull
    @Override
    protected DriverLicenseModel createModel() {
        return new DriverLicenseModel();
    }

    /**
     * The photo goes to the model as the Base64 string it arrives as. A successful response with
     * null data calls no view method except the later hideLoading, so no license and no error tip
     * are shown.
     */
    public void parseLicense(String photoBase64) {
        getView().showLoading("正在解析...");

        getModel().fetchDriverLicense(photoBase64)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<DriverLicenseInfo>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<DriverLicenseInfo> baseResponse) {
                        if (baseResponse.isOk()) {
                            DriverLicenseInfo driverLicenseInfo = baseResponse.getData();
                            if (driverLicenseInfo != null) {
                                getView().showDriverLicense(driverLicenseInfo);
                            }
                        } else {
                            // A failed response passes the server's message straight to the view
                            // as the tip text.
                            getView().showErrorTip(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // This closes the loading tip opened at the start of the call;
                        // super.onComplete() runs first.
                        getView().hideLoading();
                    }
                });
    }

    /**
     * The params map goes to updateWreckerDriver for this businessId. The returned
     * SurveyDriverLicense is never read; only isOk() decides between onLicenseUpdated and the
     * error tip.
     */
    public void updateLicense(long businessId, Map<String, String> params) {
        getView().showLoading("正在更新...");

        getModel().updateWreckerDriver(businessId, params)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<SurveyDriverLicense>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<SurveyDriverLicense> baseResponse) {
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
