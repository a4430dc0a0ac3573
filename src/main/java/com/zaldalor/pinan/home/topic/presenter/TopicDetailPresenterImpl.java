/*
 * Presenter that starts topic detail and comment requests on TopicDetailModelImpl and relays the
 * model's callbacks to the view. The constructor attaches the view and then builds the model with
 * this presenter as its listener, so results come back through the methods here. Request methods
 * show a loading text from string resources before calling the model. Callbacks reach the view
 * only while one is attached, so anything arriving after detachView is dropped.
 */
package com.zaldalor.pinan.home.topic.presenter;

import android.content.Context;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.bbs.Replie;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.home.topic.contract.TopicContract;
import com.zaldalor.pinan.home.topic.model.TopicDetailModelImpl;

import java.util.List;

public class TopicDetailPresenterImpl implements TopicContract.ITopicDetailPresenter<TopicContract.ITopicDetailView>,
                                                 TopicContract.IOnGetTopicDetailListener<TopicDetailBean>{
    /**
     * Null after detachView. getTopicDetail and getTopicComments call it without a check, so they
     * must run only while a view is attached.
     */
    TopicContract.ITopicDetailView<TopicDetailBean> mView;
    TopicDetailModelImpl mModel;

    public TopicDetailPresenterImpl(TopicContract.ITopicDetailView<TopicDetailBean> view) {
        attachView(view);
        mModel = new TopicDetailModelImpl(this);
    }

    @Override
    public void getTopicDetail(Context context, int id) {
        mView.showLoading(context.getString(R.string.loading_detail));
        mModel.getTopicDetail(context, id);
    }

    @Override
    public void getTopicComments(Context context,int forumId, int lastCommentId) {
        mView.showLoading(context.getString(R.string.loading_comments));
        mModel.getTopicComments(context, forumId,lastCommentId);
    }

    @Override
    public void attachView(TopicContract.ITopicDetailView mvpView) {
        mView = mvpView;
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
     * Error, detail, comment and no-comment callbacks hide the loading before forwarding, so the
     * indicator is not left over the result.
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
    public void onGetTopicDetailSuccess(TopicDetailBean detail) {
        if (mView != null){
            mView.hideLoading();
            mView.getReaderDetailSuccess(detail);
        }
    }

    @Override
    public void onGetTopicCommentSuccess(List<Replie> data) {
        if (mView != null){
            mView.hideLoading();
            mView.getCommentSuccess(data);
        }
    }

    @Override
    public void onGetNoTopicComment() {
        if (mView != null){
            mView.hideLoading();
            mView.onGetNoTopicComment();
        }
    }

    /**
     * The paging, completion, refresh and retry callbacks forward without hideLoading. Loading is
     * cleared only by the result and error callbacks above.
     */
    @Override
    public void onGetPullLoadEnable(boolean isEnable) {
        if (mView != null){
            mView.onGetPullLoadEnable(isEnable);
        }
    }

    @Override
    public void onGetTopicCommentComplete(String msg) {
        if (mView != null){
            mView.onGetTopicCommentComplete(msg);
        }
    }

    @Override
    public void onRefreshFinishSuccess() {
        if (mView != null){
            mView.onRefreshFinishSuccess();
        }
    }

    @Override
    public void onRefreshFinishError() {
        if (mView != null){
            mView.onRefreshFinishError();
        }
    }

    @Override
    public void onNetErrorRetryLoad() {
        if (mView != null){
            mView.onNetErrorRetryLoad();
        }
    }
}
