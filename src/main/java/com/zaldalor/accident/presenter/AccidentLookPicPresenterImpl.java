/*
 * Saves a viewed picture. downloadPic shows a saving message and asks the model to fetch the url,
 * and the saved file path passes straight to the view.
 */
package com.zaldalor.accident.presenter;

import android.content.Context;

import com.zaldalor.accident.contract.AccidentLookPicContract;
import com.zaldalor.accident.model.AccidentLookPicModelImpl;
import com.zaldalor.commonlibrary.mvp.BasePresenter;

public class AccidentLookPicPresenterImpl
        extends BasePresenter<AccidentLookPicContract.IAccidentLookPicView, AccidentLookPicModelImpl>
        implements AccidentLookPicContract.IAccidentLookPicPresenter, AccidentLookPicContract.IAccidentLookPicCallBack {

    @Override
    public void downloadPic(Context context, String url) {
        showLoading("正在保存,请稍等...");
        // This presenter is the callback, so the path arrives in onDownloadSuccess.
        getM().downloadPic(context, url, this);
    }

    @Override
    public void onDownloadSuccess(String picPath) {
        getV().onDownloadSuccess(picPath);
    }

    @Override
    protected AccidentLookPicModelImpl createM() {
        return new AccidentLookPicModelImpl();
    }

}
