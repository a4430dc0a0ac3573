/*
 * Supports the duty-division step: fetching accident details, uploading signature files, sending a
 * verification code to a phone, and creating the accident order. The network calls share one
 * shape: the IO scheduler transform, the callback's lifecycle binding, Disposable registration
 * with BaseModel, result-code branching in handleResult, and hideLoading in onComplete. The
 * signature upload instead goes through UpLoadImageDialog. It returns each uploaded file's server
 * path and local name to the callback.
 */
package com.zaldalor.accident.model;

import android.content.Context;
import android.util.Log;

import com.zaldalor.accident.api.IAccidentServices;
import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.AccidentOrderBean;
import com.zaldalor.accident.bean.ImageResultBean;
import com.zaldalor.accident.bean.ReportSuccessResultBean;
import com.zaldalor.accident.contract.DivideDutyContract;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.imagelibrary.bean.ImageBean;
import com.zaldalor.imagelibrary.dialog.UpLoadImageDialog;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DivideDutyModelImpl extends BaseModel implements DivideDutyContract.IDivideDutyModel {

    @Override
    public void getAccidentDetail(Context context, int id, final DivideDutyContract.IDivideDutyCallBack callBack) {
        HttpManager.getInstance(context).create(IAccidentServices.class).getAccidentDetails(id)
                .compose(RxSchedulers.<AccidentDetailBean>applyIoSchedulers())
                .compose(callBack.<AccidentDetailBean>bindToLifecycle())
                .subscribe(new BaseObserver<AccidentDetailBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        DivideDutyModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<AccidentDetailBean> response) {
                        if (response.getResultCode() == 0) {
                            // Code 0 passes the detail on with no null check, and 2004 goes to
                            // onAccidentCancel. Other codes show the message with a "" prefix, so
                            // a null message prints as "null".
                            callBack.onGetAccidentDetailSuccess(response.getData());
                        } else if (response.getResultCode() == 2004) {
                            callBack.onAccidentCancel();
                        } else {
                            callBack.showErrorTip("" + response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        callBack.hideLoading();
                    }

                });
    }

    @Override
    public void uploadSignFile(Context context, String[] files, final DivideDutyContract.IDivideDutyCallBack callBack) {
        UpLoadImageDialog upLoadImageDialog = new UpLoadImageDialog(context);
        // The array of local paths is uploaded as one batch, and results come back through the
        // callback rather than a return value.
        upLoadImageDialog.upLoad(files, true, new UpLoadImageDialog.onUploadFileCallBack() {
            @Override
            public void onUploadSuccess(List<ImageBean> imageList) {
                // Each uploaded ImageBean becomes an ImageResultBean holding its server filePath
                // and localFileName, in the order the upload returned them.
                List<ImageResultBean> imageResultList = new ArrayList<>();
                for (ImageBean imageBean : imageList) {
                    Log.d("DivideDutyModelImpl", imageBean.toString());
                    ImageResultBean i = new ImageResultBean();
                    i.filePath = imageBean.getFilePath();
                    i.localFileName = imageBean.getLocalFileName();
                    imageResultList.add(i);
                }

                callBack.onUploadSignFileSuccess(imageResultList);
            }

            @Override
            public void onUploadFail(String errorMsg) {
                // On failure the message is shown exactly as given, and no result list is
                // delivered.
                callBack.showErrorTip(errorMsg);
            }
        });

    }

    @Override
    public void createAccidentOrder(Context context, String phone, int type, String code, AccidentOrderBean order, final DivideDutyContract.IDivideDutyCallBack callBack) {
        Gson gson = new Gson();
        // Gson serializes the order into one JSON string, which is sent along with the phone, type
        // and verification code.
        String report = gson.toJson(order);
        Log.d("DivideDutyModelImpl", "AccidentOrderBean:" + report);
        HttpManager.getInstance(context).create(IAccidentServices.class).createAccidentOrder(phone, type, code, report)
                .compose(RxSchedulers.<ReportSuccessResultBean>applyIoSchedulers())
                .compose(callBack.<ReportSuccessResultBean>bindToLifecycle())
                .subscribe(new BaseObserver<ReportSuccessResultBean>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        DivideDutyModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<ReportSuccessResultBean> response) {
                        if (response.getResultCode() == 0) {
                            // On code 0 the ReportSuccessResultBean goes to
                            // onCreateAccidentOrderSuccess, and code 2004 is handled the same way
                            // as in the detail request.
                            callBack.onCreateAccidentOrderSuccess(response.getData());
                        } else if (response.getResultCode() == 2004) {
                            callBack.onAccidentCancel();
                        } else {
                            // Here the message is passed without the "" prefix, so a null message
                            // reaches showErrorTip as null.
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

    @Override
    public void sendVerifyCode(Context context, String phone, int type, int functiontype, final DivideDutyContract.IDivideDutyCallBack callBack) {
        // phone, type and functiontype are forwarded unchanged to getVerifyCode, and none of them
        // is checked here.
        HttpManager.getInstance(context).create(IAccidentServices.class).getVerifyCode(phone, type, functiontype)
                .compose(RxSchedulers.<String>applyIoSchedulers())
                .compose(callBack.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        DivideDutyModelImpl.this.addDisposable(d);
                    }

                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        if (response.getResultCode() == 0) {
                            // Success is reported through showErrorTip with a fixed notice text,
                            // so the view shows it as a tip; no dedicated success callback exists.
                            callBack.showErrorTip("验证码发送成功");
                        } else {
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
