/*
 * Defines the MVP interfaces for fetching one picture: downloadPic takes a URL, and success is
 * reported as a String path through CallBack and View methods of the same signature.
 */
package com.zaldalor.accident.contract;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseContract;

public class AccidentLookPicContract {
    public interface IAccidentLookPicView extends BaseContract.IView{
        void onDownloadSuccess(String path);
    }

    public interface IAccidentLookPicCallBack extends BaseContract.ICallBack {
        void onDownloadSuccess(String path);
    }

    public interface IAccidentLookPicModel {
        void downloadPic(Context context, String url, IAccidentLookPicCallBack callBack);
    }

    public interface IAccidentLookPicPresenter {
        void downloadPic(Context context, String url);
    }
}
