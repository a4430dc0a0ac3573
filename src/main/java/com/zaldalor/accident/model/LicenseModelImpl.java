/*
 * Backs the license-recognition screen with one local form check and four remote operations, each
 * of which reports back through a single ILicenseCallBack. validateDriverInfo runs on the calling
 * thread and only shows tips. getCompanyList, getDriverLicenseInfo and getDrivingLicenseInfo each
 * follow the same steps: they build IAccidentServices from HttpManager, apply applyIoSchedulers
 * and the callback's bindToLifecycle, and subscribe a BaseObserver whose Disposable is registered
 * with the inherited addDisposable. uploadFile instead goes through UpLoadImageDialog and its own
 * success and failure callbacks. Each of the three network requests treats result code 0 as
 * success and any other code as an error to show.
 */
package com.zaldalor.accident.model;

import android.content.Context;
import android.text.TextUtils;

import com.zaldalor.accident.R;
import com.zaldalor.accident.api.IAccidentServices;
import com.zaldalor.accident.bean.DriverLicenseBean;
import com.zaldalor.accident.bean.DrivinglicenseBean;
import com.zaldalor.accident.bean.InsuranceCompanyBean;
import com.zaldalor.accident.contract.LicenseContract;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.commonlibrary.util.CommonUtils;
import com.zaldalor.imagelibrary.bean.ImageBean;
import com.zaldalor.imagelibrary.dialog.UpLoadImageDialog;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Describe: 识别认证信息
 */

public class LicenseModelImpl extends BaseModel implements LicenseContract.ILicenseModel {

    /**
     * Checks the form fields in a fixed order and shows the tip for the first one that fails. It
     * returns true when a tip was shown and false only when every check passed, so true means
     * "stop". The caller must pass at least eight values; fewer throws
     * ArrayIndexOutOfBoundsException. All presence checks run before any format check. For
     * example, if the phone is empty and the plate is malformed, only the phone prompt appears.
     * args[1] and args[2] are separate upload fields, each with its own prompt.
     */
    @Override
    public boolean validateDriverInfo(Context context, LicenseContract.ILicenseCallBack listener, String... args) {
        if (TextUtils.isEmpty(args[0])) {
            listener.showErrorTip(context.getString(R.string.accid_report_input_phone));
        } else if (TextUtils.isEmpty(args[1])) {
            listener.showErrorTip(context.getString(R.string.accid_upload_driver_licence));
        } else if (TextUtils.isEmpty(args[2])) {
            listener.showErrorTip(context.getString(R.string.accid_upload_driver_license));
        } else if (TextUtils.isEmpty(args[3])) {
            listener.showErrorTip(context.getString(R.string.accid_report_input_username));
        } else if (args[4].length() == 1) {
            listener.showErrorTip(context.getString(R.string.accid_report_input_license_plate));
        } else if (TextUtils.isEmpty(args[5])) {
            listener.showErrorTip(context.getString(R.string.accid_report_input_driver_license));
        } else if (TextUtils.isEmpty(args[6])) {
            listener.showErrorTip(context.getString(R.string.accid_report_input_company));
        } else if (Integer.parseInt(args[7]) == 0) {
            listener.showErrorTip(context.getString(R.string.accid_report_input_company));
        } else if (!CommonUtils.isPhoneLegal(args[0])) {
            listener.showErrorTip("手机号有误，请核对");
        } else if (!CommonUtils.isPlateNumber(args[4])) {
            listener.showErrorTip("车牌号有误,请核对");
        } else if (!(args[5].length() == 18 && CommonUtils.isIDCard(args[5]))) {
            listener.showErrorTip("驾驶证号有误,请核对");
        } else {
            return false;
        }
        return true;
    }

    /**
     * Loads the insurance company list. On result code 0 the server's list goes straight to
     * onGetInsuranceCompanyListSuccess without a null or empty check. Any other code shows the
     * server's error message.
     */
    @Override
    public void getCompanyList(Context context, LicenseContract.ILicenseCallBack callBack) {
        HttpManager.getInstance(context)
                .create(IAccidentServices.class)
                .getInsuranceCompany()
                .compose(RxSchedulers.<BaseResponse<List<InsuranceCompanyBean>>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<List<InsuranceCompanyBean>>>bindToLifecycle())
                .subscribe(new BaseObserver<List<InsuranceCompanyBean>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the subscription through the inherited addDisposable is what
                        // lets BaseModel hold on to it. The callback's bindToLifecycle, composed
                        // above, also ties the stream to the view's lifecycle.
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<List<InsuranceCompanyBean>> response) {
                        if (response.getResultCode() == 0) {
                            callBack.onGetInsuranceCompanyListSuccess(response.getData());
                        } else {
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // hideLoading is called here, after handleResult. This observer does not
                        // override onError, so this class does not call hideLoading on the error
                        // path.
                        callBack.hideLoading();
                    }
                });
    }

    /**
     * Uploads one local image through a new UpLoadImageDialog. Both outcomes call hideLoading
     * first. flag is not used here except to be passed back with the uploaded path, so the caller
     * can tell which upload finished.
     */
    @Override
    public void uploadFile(Context context, String path, final int flag, final LicenseContract.ILicenseCallBack callBack) {
        final UpLoadImageDialog upLoadImageDialog = new UpLoadImageDialog(context);
        upLoadImageDialog.upLoad(path, false, new UpLoadImageDialog.onUploadFileCallBack() {
            @Override
            public void onUploadSuccess(List<ImageBean> fileBeen) {
                callBack.hideLoading();
                // Only the first returned image is read. The callback assumes the list has at
                // least one entry, because get(0) throws on an empty list.
                callBack.onUpLoadFileSuccess(fileBeen.get(0).getFilePath(), flag);
            }

            @Override
            public void onUploadFail(String response) {
                callBack.hideLoading();
                callBack.showErrorTip(response);
            }
        });
    }

    @Override
    public void getDriverLicenseInfo(Context context, String path, final LicenseContract.ILicenseCallBack callBack) {
        HttpManager.getInstance(context).create(IAccidentServices.class).getDriverLicenseInfo(path)
                .compose(RxSchedulers.<BaseResponse<DriverLicenseBean>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<DriverLicenseBean>>bindToLifecycle())
                .subscribe(new BaseObserver<DriverLicenseBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<DriverLicenseBean> response) {
                        if (response.getResultCode() == 0) {
                            callBack.onGetDriverLicenseInfoSuccess(response.getData());
                        } else {
                            // On failure, onGetDriverLicenseInfoFail runs before the error tip, so
                            // the screen can reset its state before the message appears.
                            callBack.onGetDriverLicenseInfoFail();
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callBack.hideLoading();
                    }
                });
    }

    /**
     * Mirrors getDriverLicenseInfo but calls getDrivingInfo and reports to the driving-license
     * callbacks. Failure again calls the Fail callback before the error tip.
     */
    @Override
    public void getDrivingLicenseInfo(Context context, String path, final LicenseContract.ILicenseCallBack callBack) {
        HttpManager.getInstance(context).create(IAccidentServices.class).getDrivingInfo(path)
                .compose(RxSchedulers.<BaseResponse<DrivinglicenseBean>>applyIoSchedulers())
                .compose(callBack.<BaseResponse<DrivinglicenseBean>>bindToLifecycle())
                .subscribe(new BaseObserver<DrivinglicenseBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<DrivinglicenseBean> response) {
                        if (response.getResultCode() == 0) {
                            callBack.onGetDrivingInfoSuccess(response.getData());
                        } else {
                            callBack.onGetDrivingInfoFail();
                            callBack.showErrorTip(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callBack.hideLoading();
                    }
                });
    }
}
