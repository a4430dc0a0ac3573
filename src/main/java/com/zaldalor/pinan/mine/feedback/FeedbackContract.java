/*
 * Declares three independent feedback operations, each with its own callback type: uploading
 * files, submitting feedback and fetching the feedback type list. The model methods take the
 * matching callback as their last parameter. The presenter methods omit it, and the view declares
 * the same three success methods. The presenter's getFeedBackType corresponds to the model's
 * getFeedBackList.
 */
package com.zaldalor.pinan.mine.feedback;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.pinan.mine.feedback.bean.FeedbackBean;

import java.util.List;

/**
 * 描述：意见反馈
 */

public class FeedbackContract {

    public interface IUploadFileCallBack extends BaseContract.ICallBack{
        void onUploadFilesSuccess(String url);
    }

    public interface IFeedbackCallBack extends BaseContract.ICallBack{
        void onFeedBackSuccess(String url);
    }

    public interface IGetFeedbackTypeCallBack extends BaseContract.ICallBack{
        void onGetFeedbackListSuccess(List<FeedbackBean> list);
    }

    public interface IFeedbackModel {
        /**
         * Success returns a url string through onFeedBackSuccess.
         */
        void feedBack(Context context,String desc,int type, String contact,IFeedbackCallBack callBack);
        void getFeedBackList(Context context,IGetFeedbackTypeCallBack callBack);
        /**
         * A single url string is reported on success, even though a list is uploaded.
         */
        void upLoadFiles(Context context, List<String> list,IUploadFileCallBack callBack);
    }

    public interface IFeedbackPresenter {
        void feedBack(Context context,String desc,int type, String contact);

        void getFeedBackType(Context context);

        void upLoadFiles(Context context, List<String> list);

    }

    public interface IFeedbackView extends BaseContract.IView {
        void onFeedbackSuccess(String url);
        void onGetFeedbackListSuccess(List<FeedbackBean> list);
        void onUploadFilesSuccess(String url);
    }

}
