/*
 * Runs the report screen's steps: it loads the accident detail, sends an SMS code, uploads
 * signature files and submits the report. Network calls use the AccidentApi model from getRemote
 * and are bound to the view's lifecycle. Both the detail load and the report submission send code
 * 191002 to onCaseCancelled instead of showing an error. The upload step turns uploaded images
 * into ImageResultBeans and passes them to the view's submitWithImages.
 */
package com.zaldalor.accident.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.ImageResultBean;
import com.zaldalor.accident.contract.AccidentReportContract;
import com.zaldalor.accident.model.AccidentApi;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.imagelibrary.bean.ImageBean;
import com.zaldalor.imagelibrary.dialog.UploadDialog;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:事故资料上传逻辑实现类
 *
 **/

public class AccidentReportPresenter extends BasePresenter2<AccidentReportContract.AccidentReportView, AccidentApi> {

    @Override
    protected BaseModel createModel() {
        // createModel returns the AccidentApi built by createRemote, and the methods reach it
        // through getRemote.
        return createRemote();
    }

    protected AccidentApi createRemote() {
        return new AccidentApi();
    }

    /**
     * 根据事故Id加载事故详情
     *
     * @param accidentId 事故Id
     */
    public void loadAccidentDetail(long accidentId) {
        getView().showLoading("加载中...");
        // Loading is shown first and cleared in onComplete after the base observer's handling.
        getRemote().getAccidentDetail(accidentId)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<AccidentDetailBean>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<AccidentDetailBean> baseResponse) {
                        if (baseResponse.isOk()) {
                            AccidentDetailBean accident = baseResponse.getData();
                            // The detail is passed on without a null check.
                            getView().showAccidentDetail(accident);
                        }else {
                            // Code 191002 gets its own screen through onCaseCancelled, while
                            // any other failure shows the server message. generateReport treats
                            // this code the same way, so keep the two in step.
                            if (baseResponse.getCode() == 191002) {
                                getView().onCaseCancelled();
                            }else {
                                getView().showErrorTip(baseResponse.getMsg());
                            }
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
     * 发送手机验证码
     *
     * @param phone 手机号
     * @param type  发送的目的
     */
    public void sendMessage(String phone, int type) {
        // Unlike the other calls, this one shows no loading indicator. Success and failure both go
        // through showErrorTip, and success uses a fixed text.
        getRemote().sendMessage(phone, type)
                .compose(getView().bindToLifecycle()).subscribe(new BaseObserver<String>() {
            @Override
            protected void handleResult(@NonNull BaseResponse<String> baseResponse) {
                if (baseResponse.isOk()) {
                    getView().showErrorTip("发送成功");
                } else {
                    getView().showErrorTip(baseResponse.getMsg());
                }
            }
        });
    }

    /**
     * 上传签字文件
     * @param context 上下文对象
     * @param filesPath 文件路径
     */
    public void uploadSignatureFiles(Context context, final String[] filesPath) {
        // Loading stays on until one of the upload callbacks below clears it.
        getView().showLoading("正在上传签名文件...");
        UploadDialog uploadDialog = new UploadDialog(context);
        uploadDialog.uploadFiles(filesPath, true, new UploadDialog.UploadCallback() {
            @Override
            public void onSuccess(@NonNull List<ImageBean> results) {
                List<ImageResultBean> filesResult = new ArrayList<>();
                // Each ImageBean yields one ImageResultBean, in the same order, with only the file
                // path and local file name copied. An empty results list gives submitWithImages an
                // empty list.
                for (ImageBean result : results) {
                    ImageResultBean resultBean = new ImageResultBean();
                    resultBean.filePath = result.getFilePath();
                    resultBean.localFileName = result.getLocalFileName();
                    filesResult.add(resultBean);
                }
                // submitWithImages is called before hideLoading, so anything the view starts there
                // runs while this loading message is still on.
                getView().submitWithImages(filesResult);
                getView().hideLoading();
            }

            @Override
            public void onFail(String msg) {
                // Failure shows the dialog's message and clears loading, and submitWithImages is
                // not called.
                getView().showErrorTip(msg);
                getView().hideLoading();
            }
        });
    }

    /**
     * 生成事故报告
     * @param accidentId 事故Id
     * @param report 事故报告(JSON)
     * @param phone 对方手机号
     * @param funcCode 短信用途
     * @param code 短信验证码
     */
    public void generateReport(long accidentId, String report, String phone, int funcCode, String code) {
        // The arguments go straight to AccidentApi.generateReport, and the report is expected to
        // be JSON text.
        getView().showLoading("正在生成事故处理单...");
        getRemote().generateReport(accidentId, report, phone, funcCode, code)
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<String> baseResponse) {
                        if (baseResponse.isOk()) {
                            // onSubmitSuccess takes no data, so the response text is ignored.
                            getView().onSubmitSuccess();
                        }else {
                            // Same 191002 handling as loadAccidentDetail.
                            if (baseResponse.getCode() == 191002) {
                                getView().onCaseCancelled();
                            }else {
                                getView().showErrorTip(baseResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Loading is hidden after super.onComplete, in the same order as the other
                        // calls in this presenter.
                        getView().hideLoading();
                    }
                });
    }
}
