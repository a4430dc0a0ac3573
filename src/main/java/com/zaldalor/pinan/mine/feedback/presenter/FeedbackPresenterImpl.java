/*
 * Connects the feedback view to FeedbackModelImpl: each request first shows a loading message on
 * the view, then calls the model with this presenter as the callback. Each success callback is
 * forwarded unchanged to the matching view method. Because the presenter implements all three
 * model callback interfaces, a single instance receives every response.
 */
package com.zaldalor.pinan.mine.feedback.presenter;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.mine.feedback.FeedbackContract;
import com.zaldalor.pinan.mine.feedback.bean.FeedbackBean;
import com.zaldalor.pinan.mine.feedback.model.FeedbackModelImpl;

import java.util.List;

public class FeedbackPresenterImpl extends BasePresenter<FeedbackContract.IFeedbackView,FeedbackModelImpl> implements FeedbackContract.IFeedbackPresenter,FeedbackContract.IGetFeedbackTypeCallBack,FeedbackContract.IFeedbackCallBack,FeedbackContract.IUploadFileCallBack {
    @Override
    protected FeedbackModelImpl createM() {
        return new FeedbackModelImpl();
    }

    @Override
    public void getFeedBackType(Context mContext) {
        getV().showLoading("加载中...");
        getM().getFeedBackList(mContext,this);
    }


    @Override
    public void feedBack(Context mContext, String id, int type, String content) {
        getV().showLoading("吐槽中...");
        getM().feedBack(mContext,id,type,content,this);

    }

    @Override
    public void upLoadFiles(Context mContext, List<String> list) {
        getV().showLoading("上传图片...");
        getM().upLoadFiles(mContext,list,this);
    }

    @Override
    public void onFeedBackSuccess(String msg) {
        // The message here is the fixed text chosen by the model, not data from the server.
        getV().onFeedbackSuccess(msg);
    }

    @Override
    public void onUploadFilesSuccess(String files) {
        getV().onUploadFilesSuccess(files);
    }

    @Override
    public void onGetFeedbackListSuccess(List<FeedbackBean> list) {
        getV().onGetFeedbackListSuccess(list);
    }
}
