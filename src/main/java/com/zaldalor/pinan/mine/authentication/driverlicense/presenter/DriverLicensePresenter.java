/*
 * Drives the driver's license screen: each public method shows a loading message, calls the
 * matching DriverLicenseModel request and routes the reply to the view. Each subscription is tied
 * to the view's lifecycle through bindToLifecycle. A successful response goes to a view callback,
 * a failed one goes to showErrorTip with the server's message, and onComplete hides the loading
 * indicator. The three requests do not depend on one another, so they can be issued in any order.
 */
package com.zaldalor.pinan.mine.authentication.driverlicense.presenter;

import com.zaldalor.basemodule.bean.DriverLicenseInfo;
import com.zaldalor.basemodule.bean.UserDriverLicense;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.mine.authentication.driverlicense.contract.DriverLicenseContract;
import com.zaldalor.pinan.mine.authentication.driverlicense.model.DriverLicenseModel;

public class DriverLicensePresenter extends BasePresenter<DriverLicenseContract.DriverLicenseView,DriverLicenseModel>{
    public DriverLicensePresenter(DriverLicenseContract.DriverLicenseView baseView) {
        super(baseView);
    }

    /**
     * 提交驾驶证信息
     * @param driverName
     * @param driverNumber
     * @param driverGender
     * @param driverIssueDate
     * @param driverValidFrom
     * @param driverValidUntil
     * @param driverPhoto
     */
    public void submitDriverLicense(String driverName, String driverNumber,int driverGender,
                                    String driverIssueDate, String driverValidFrom,
                                    String driverValidUntil, String driverPhoto) {
        // The escaped text is the loading message shown while the submission is in flight.
        getView().showLoading("\u4fe1\u606f\u6b63\u5728\u63d0\u4ea4...");
        getModel().submitDriverLicense(driverName,driverNumber,driverGender,driverIssueDate,driverValidFrom,driverValidUntil,driverPhoto)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<UserDriverLicense>() {
                    @Override
                    protected void handleResult(BaseResponse<UserDriverLicense> res) {
                        if (res.isOk()) {
                            // By this point the model's doOnNext has already saved the license and
                            // updated the local user's certified flag.
                            getView().onLicenseUpdated();
                        } else {
                            getView().showErrorTip(res.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The base observer's completion step runs before the loading indicator is
                        // hidden.
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }

    /**
     * 识别驾驶证信息
     * @param driverPhotoUrl
     */
    public void parseDriverLicense(String driverPhotoUrl) {
        getView().showLoading("\u89e3\u6790\u9a7e\u9a76\u8bc1\u4fe1\u606f...");
        getModel().parseDriverLicense(driverPhotoUrl)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<DriverLicenseInfo>() {
                    @Override
                    protected void handleResult(BaseResponse<DriverLicenseInfo> res) {
                        if (res.isOk()) {
                            DriverLicenseInfo licenseInfo =  res.getData();
                            // Recognized fields go to the view only; this path writes nothing
                            // locally.
                            getView().showLicenseInfo(licenseInfo);
                        } else {
                            getView().showErrorTip(res.getMsg());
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
     *拉取该用户的驾驶证信息
     */

    public void loadDriverLicense(){
        getView().showLoading("\u52a0\u8f7d\u4e2d...");
        getModel().fetchLicense()
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<UserDriverLicense>() {
                    @Override
                    protected void handleResult(BaseResponse<UserDriverLicense> res) {
                        if (res.isOk()) {
                            UserDriverLicense userDriver =  res.getData();
                            // The fetched record is shown as it comes; unlike submitDriverLicense,
                            // this path does not update local storage.
                            getView().showUserLicense(userDriver);
                        } else {
                            getView().showErrorTip(res.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().hideLoading();
                    }
                });
    }

    @Override
    protected DriverLicenseModel createModel() {
        // Builds the DriverLicenseModel that this presenter's three requests run through.
        return new DriverLicenseModel();
    }
}
