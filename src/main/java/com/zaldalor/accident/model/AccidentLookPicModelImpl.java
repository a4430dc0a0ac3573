/*
 * Saves an image from a URL through ImageManager and names the file after the URL's last path
 * segment. It reports the saved location or the failure message to the callback, and hides loading
 * in both cases.
 */
package com.zaldalor.accident.model;

import android.content.Context;
import android.text.TextUtils;

import com.zaldalor.accident.contract.AccidentLookPicContract;
import com.zaldalor.commonlibrary.mvp.BaseModel;
import com.zaldalor.imagelibrary.callback.OnImageDownloadCallBack;
import com.zaldalor.imagelibrary.manager.ImageManager;

public class AccidentLookPicModelImpl extends BaseModel implements AccidentLookPicContract.IAccidentLookPicModel {
    @Override
    public void downloadPic(Context context, String url, final AccidentLookPicContract.IAccidentLookPicCallBack callBack) {
        String fileName = "";
        // The file name is the text after the last "/", so "a/b/c.jpg" gives "c.jpg". An empty or
        // null URL leaves the name empty.
        if(!TextUtils.isEmpty(url)){
            String[] urlArray = url.split("/");
           fileName =  urlArray[urlArray.length-1];
        }
        ImageManager.getInstance().downloadImage(context,url,fileName, new OnImageDownloadCallBack() {
            @Override
            public void onSuccess(String filePath) {
                callBack.onDownloadSuccess("保存位置:"+filePath);
                callBack.hideLoading();
            }

            @Override
            public void onFail(String message) {
                callBack.showErrorTip("" + message);
                callBack.hideLoading();
            }

            @Override
            public void onProgress(int current, long currentSize, long totalSize) {

            }
        });

    }

}
