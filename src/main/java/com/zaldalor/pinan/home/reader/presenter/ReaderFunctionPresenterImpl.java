/*
 * Bridges user actions on an article to ReaderFunctionModelImpl and returns their outcomes to the
 * view: posting, praising and deleting comments, sharing, and logging a share. The three write
 * operations show the view's loading indicator before delegating. Every result or error callback
 * hides it again before forwarding, so whichever callback the model fires closes that request's
 * indicator. Sharing uses a separate indicator, which the model drives through showSharedLoading
 * and dismissSharedLoading. Callbacks are dropped while no view is attached.
 */
package com.zaldalor.pinan.home.reader.presenter;

import android.content.Context;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.bbs.Replie;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.home.reader.contract.ReaderContract;
import com.zaldalor.pinan.home.reader.model.ReaderFunctionModelImpl;

/**
 * 数据操作的V&M桥梁
 */

public class ReaderFunctionPresenterImpl implements ReaderContract.IReaderFunctionPresenter<ReaderContract.IReaderFunctionView>, ReaderContract.IOnReaderFunctionListener {

    /**
     * The attached view; detachView sets it to null.
     */
    ReaderContract.IReaderFunctionView mView;
    ReaderFunctionModelImpl mModel;

    public ReaderFunctionPresenterImpl(ReaderContract.IReaderFunctionView view) {
        super();
        this.attachView(view);
        mModel = new ReaderFunctionModelImpl(this);
    }

    @Override
    public void attachView(ReaderContract.IReaderFunctionView mvpView) {
        mView = mvpView;
    }

    @Override
    public void sendComment(Context context, int topicId, String evaluateContent, int replyType) {
        // Calls the view without a null check, so it expects an attached view. The matching
        // hideLoading happens in onSendCommentSuccess, onNetError or onError.
        mView.showLoading(context.getString(R.string.loading));
        mModel.sendComment(context, topicId, evaluateContent, replyType);
    }

    @Override
    public void clickPraise(Context context, int topicId) {
        mView.showLoading(context.getString(R.string.loading));
        mModel.clickPraise(context, topicId);
    }

    @Override
    public void deleteComment(Context context, int topicId, Replie replie) {
        // Uses a literal message instead of the loading string resource. The indicator is closed
        // by onDeleteCommentSuccess or by an error callback.
        mView.showLoading("正在操作...");
        mModel.deleteComment(context, topicId, replie);
    }

    @Override
    public void shared(Context context, TopicDetailBean readerDetail, boolean type, int typePosition, int dataSize) {
        mModel.shared(context, readerDetail, type, typePosition, dataSize);
    }

    @Override
    public void writingSharedLog(Context context, int topicId) {
        mModel.sharedWebpageSuccess(context, topicId);
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void showLoading(String info) {
        if (mView != null) {
            mView.showLoading(info);
        }
    }

    @Override
    public void hideLoading() {
        if (mView != null) {
            mView.hideLoading();
        }
    }

    @Override
    public void onNetError(String errorMsg) {
        if (mView != null) {
            mView.hideLoading();
            mView.onNetError(errorMsg);
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (mView != null) {
            mView.hideLoading();
            mView.onError(errorMsg);
        }
    }

    @Override
    public void onSendCommentSuccess(Replie data) {
        if (mView != null){
            mView.hideLoading();
            mView.onSendCommentSuccess(data);
        }
    }

    @Override
    public void onClickPraiseSuccess(int praiseCount) {
        if (mView != null){
            mView.hideLoading();
            mView.onClickPraiseSuccess(praiseCount);
        }
    }

    @Override
    public void onCancelPraiseSuccess(int praiseCount) {
        if (mView != null){
            mView.hideLoading();
            mView.onCancelPraiseSuccess(praiseCount);
        }
    }


    @Override
    public void onDeleteCommentSuccess(Replie replie) {
        if (mView != null){
            mView.hideLoading();
            mView.onDeleteCommentSuccess(replie);
        }
    }

    @Override
    public void showSharedLoading(String msg) {
         if (mView != null){
             mView.showSharedLoading(msg);
         }
    }

    @Override
    public void dismissSharedLoading() {
        if (mView != null){
            mView.dismissSharedLoading();
        }
    }
}
