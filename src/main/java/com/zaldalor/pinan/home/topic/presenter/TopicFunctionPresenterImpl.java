/*
 * Presenter for actions on a single topic: sending and deleting comments, praising, reporting,
 * deleting the topic and sharing. Each request goes to TopicFunctionModelImpl, whose callbacks
 * come back through the listener methods here. sendComment, clickPraise and deleteComment show a
 * loading before calling the model, while reportTopic, deleteTopic, shared and writingSharedLog
 * call it directly. Every callback checks that a view is attached. Apart from showLoading,
 * hideLoading and the shared-loading pair, each one hides loading before forwarding.
 */
package com.zaldalor.pinan.home.topic.presenter;

import android.content.Context;

import com.zaldalor.pinan.bean.bbs.Replie;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.home.topic.contract.TopicContract;
import com.zaldalor.pinan.home.topic.model.TopicFunctionModelImpl;

public class TopicFunctionPresenterImpl implements TopicContract.ITopicFunctionPresenter<TopicContract.ITopicFunctionView>,
                                                         TopicContract.IOnTopicFunctionListener {
    /**
     * Null after detachView. The request methods that call showLoading use it without a check, so
     * they need an attached view.
     */
    TopicContract.ITopicFunctionView mView;
    TopicFunctionModelImpl mModel;

    public TopicFunctionPresenterImpl(TopicContract.ITopicFunctionView view) {
        attachView(view);
        mModel = new TopicFunctionModelImpl(this);
    }

    @Override
    public void attachView(TopicContract.ITopicFunctionView mvpView) {
        mView = mvpView;
    }

    @Override
    public void sendComment(Context context, int forumId, String content, int userId) {
        mView.showLoading("");
        mModel.sendComment(context, forumId, content, userId);
    }

    @Override
    public void clickPraise(Context context, int forumId) {
        mView.showLoading("");
        mModel.clickPraise(context, forumId);
    }

    @Override
    public void reportTopic(Context context, int forumId) {
        mModel.reportTopic(context, forumId);
    }

    @Override
    public void deleteTopic(Context context, int forumId, int position) {
        mModel.deleteTopic(context, forumId, position);
    }

    @Override
    public void deleteComment(Context context, int forumId, Replie replie) {
        mView.showLoading("正在删除...");
        mModel.deleteComment(context, forumId, replie);
    }

    @Override
    public void shared(Context context, TopicDetailBean detail, boolean sharedType, int position, int forumId, int type) {
        // Takes an already loaded detail and an extra type value, unlike
        // TopicPublishPresenterImpl, which fetches the detail by id.
        mModel.shared(context, detail, sharedType, position, forumId, type);
    }

    @Override
    public void writingSharedLog(Context context, int topicId) {
        mModel.writingSharedLog(context, topicId);
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void showLoading(String info) {
        if (mView != null){
            mView.showLoading(info);
        }
    }

    @Override
    public void hideLoading() {
        if (mView != null){
            mView.hideLoading();
        }
    }

    /**
     * Error and success callbacks clear the normal loading first, so the loading shown by a
     * request is closed whatever the outcome.
     */
    @Override
    public void onNetError(String errorMsg) {
        if (mView != null){
            mView.hideLoading();
            mView.onNetError(errorMsg);
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (mView != null){
            mView.hideLoading();
            mView.onError(errorMsg);
        }
    }

    @Override
    public void onSendCommentSuccess(Replie replie) {
        if (mView != null){
            mView.hideLoading();
            mView.onSendCommentSuccess(replie);
        }
    }

    @Override
    public void onClickPraiseSuccess(int position) {
        if (mView != null){
            mView.hideLoading();
            mView.onClickPraiseSuccess(position);
        }
    }

    @Override
    public void onCancelPraiseSuccess(int position) {
        if (mView != null){
            mView.hideLoading();
            mView.onCancelPraiseSuccess(position);
        }
    }

    @Override
    public void onReportTopicSuccess(String msg) {
        if (mView != null){
            mView.hideLoading();
            mView.onReportTopicSuccess(msg);
        }
    }

    @Override
    public void onDeleteTopicSuccess(int position) {
        if (mView != null){
            mView.hideLoading();
            mView.onDeleteTopicSuccess(position);
        }
    }

    @Override
    public void onDeleteCommentSuccess(Replie replie) {
        if (mView != null){
            mView.hideLoading();
            mView.onDeleteCommentSuccess(replie);
        }
    }

    /**
     * Shared loading is handled apart from the normal loading. Neither showSharedLoading nor
     * dismissSharedLoading here touches hideLoading, unlike the list and publish presenters.
     */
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
