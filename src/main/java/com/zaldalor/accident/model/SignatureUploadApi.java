/*
 * Saves a signature file by calling ImageManager's downloadImage with the given path. It reports
 * the saved location, or the error, through the SignatureSaveView callbacks, and hides loading
 * after either one.
 */
package com.zaldalor.accident.model;

import android.content.Context;
import android.text.TextUtils;

import com.zaldalor.accident.contract.AccidentLookProtocolContract;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.imagelibrary.callback.StatusListener;
import com.zaldalor.imagelibrary.upload.ImageManager;

/**
 * Description:签名文件保存支持
 *
 **/

public class SignatureUploadApi extends BaseModel {

    /**
     * 保存签名文件
     * @param context 上下文对象
     * @param path 文件地址
     * @param view 保存结果的接收方
     */
    public void uploadSignature(Context context, String path, AccidentLookProtocolContract.SignatureSaveView view) {
        // With a null or empty path, fileName stays empty. Otherwise the last slash segment is
        // taken, so a/b/sig.png gives sig.png. A trailing slash gives the segment before it,
        // because split drops trailing empty strings: a/b/ gives b.
        String fileName = "";
        if (!TextUtils.isEmpty(path)) {
            String[] fileNames = path.split("/");
            fileName = fileNames[fileNames.length - 1];
        }

        ImageManager.Holder.getInstance().downloadImage(context, path, fileName, new StatusListener() {
            @Override
            public void onStatus(String fileUrl) {
                // The result text is the fixed prefix followed by the file URL from the listener.
                view.onSaveResult("保存位置:" + fileUrl);
                // hideLoading follows the result in both callbacks, so loading clears on success
                // and on error.
                view.hideLoading();
            }

            @Override
            public void onError(String errorMsg) {
                // Concatenating with an empty string turns a null message into the text null
                // instead of passing null on.
                view.showErrorTip("" + errorMsg);
                view.hideLoading();
            }
        });
    }
}
