/*
 * Saves a signature file. The presenter passes itself, as the SignatureSaveView, to
 * SignatureUploadApi and then forwards the save result to the protocol view's showSaveResult.
 * Loading and error display come from the SignatureSaveView methods this presenter takes on
 * through BasePresenter2.
 */
package com.zaldalor.accident.presenter;

import android.content.Context;

import com.zaldalor.accident.contract.AccidentLookProtocolContract;
import com.zaldalor.accident.model.SignatureUploadApi;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;

/**
 * Description:签名文件保存支持
 *
 **/

public class SignatureSavePresenter extends BasePresenter2<AccidentLookProtocolContract.AccidentLookProtocolView, SignatureUploadApi> implements AccidentLookProtocolContract.SignatureSaveView {

    @Override
    protected BaseModel createModel() {
        // createModel returns the SignatureUploadApi built by createRemote, and saveSignature
        // reaches it through getRemote.
        return createRemote();
    }

    protected SignatureUploadApi createRemote() {
        return new SignatureUploadApi();
    }

    /**
     * 保存签名文件
     * @param context 上下文对象
     * @param signatureFilePath 签名文件URL
     */
    public void saveSignature(Context context, String signatureFilePath) {
        // showLoading is called on this presenter itself, and the model later calls hideLoading on
        // the same object.
        showLoading("正在保存,请稍等...");
        // Passing this makes the presenter the callback receiver for the result, the error and
        // hideLoading.
        getRemote().uploadSignature(context, signatureFilePath, this);
    }


    @Override
    public void onSaveResult(String result) {
        // The text already carries the save-location prefix added by SignatureUploadApi.
        getView().showSaveResult(result);
    }
}
