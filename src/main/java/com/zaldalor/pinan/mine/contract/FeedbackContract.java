/*
 * Declares the feedback interfaces: sending feedback, loading a feedback list and uploading files.
 * The model methods take no callback parameter. The callback and view interfaces declare the same
 * six success and failure methods, so each result can be relayed one to one. T is the element type
 * of the feedback list.
 */
package com.zaldalor.pinan.mine.contract;

import android.content.Context;

import com.zaldalor.basemodule.mvp.BaseContract;

import java.util.List;

/**
 * 描述：意见反馈
 */

public class FeedbackContract {

    /**
     * T must match the T of IFeedbackView for list results to pass through unchanged.
     */
    public interface IFeedbackCallBack<T> extends BaseContract.ICallBack{
        void onSendFeedBackSuccess(String url);

        void onSendFeedBackFail();
        void onGetFeedbackListSuccess(List<T> list);
        void onGetFeedbackListFail();
        void onUploadFilesSuccess(String url);

        void onUploadFilesFail();
    }

    public interface IFeedbackModel {
        void feedBack(Context context,String desc,int type, String contact);
        void getFeedBackList(Context context);
        /**
         * The list entries are passed as strings. A successful upload is reported as a single url
         * string.
         */
        void upLoadFiles(Context context, List<String> list);
    }

    public interface IFeedbackPresenter {
        void feedBack(Context context,String desc,int type, String contact);

        void getFeedBackList(Context context);

        void upLoadFiles(Context context, List<String> list);

    }

    public interface IFeedbackView<T> extends BaseContract.IView {
        void onSendFeedBackSuccess(String url);

        void onSendFeedBackFail();
        void onGetFeedbackListSuccess(List<T> list);
        void onGetFeedbackListFail();
        void onUploadFilesSuccess(String url);

        void onUploadFilesFail();
    }

}
