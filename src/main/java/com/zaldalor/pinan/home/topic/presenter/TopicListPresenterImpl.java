/*
 * Presenter for paged topic lists. getTopicList shows a loading text and passes the page size,
 * page number, user, company, recommendation and refresh arguments to TopicListModelImpl.
 * sharedTopic sends a share request for one id to the same model. The model reports back through
 * the IOnGetTopicListListener methods, which forward to the view only while one is attached.
 */
package com.zaldalor.pinan.home.topic.presenter;

import android.content.Context;

import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.home.topic.contract.TopicContract;
import com.zaldalor.pinan.home.topic.model.TopicListModelImpl;

import java.util.List;

public class TopicListPresenterImpl implements TopicContract.ITopicListPresenter<TopicContract.ITopicListView>,
                                               TopicContract.IOnGetTopicListListener<TopicDetailBean>{

    TopicContract.ITopicListView<TopicDetailBean> mView;
    TopicListModelImpl mModel;

    public TopicListPresenterImpl(TopicContract.ITopicListView<TopicDetailBean> view) {
        attachView(view);
        mModel = new TopicListModelImpl(this);
    }

    @Override
    public void attachView(TopicContract.ITopicListView mvpView) {
        // Only the first view is kept; a later attachView is ignored until detachView clears the
        // field.
        if (mView == null){
            mView = mvpView;
        }
    }

    @Override
    public void detachView() {
        if (mView != null){
            mView = null;
        }
    }

    @Override
    public void getTopicList(Context context, int pageSize, int pageNo, int userId, int companyId,
                             int isRecommend, boolean isRefresh) {
        // Uses mView without a null check, so this must be called while a view is attached.
        mView.showLoading("正在加载数据...");
        mModel.getTopicList(context, pageSize, pageNo, userId, companyId, isRecommend, isRefresh);
    }

    @Override
    public void sharedTopic(Context context, boolean sharedType, int position, int bbsId) {
        mModel.sharedTopic(context, sharedType, position, bbsId);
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
    public void getTopicListSuccess(List<TopicDetailBean> data) {
        if (mView != null){
            mView.hideLoading();
            mView.onTopicListSuccess(data);
        }
    }

    @Override
    public void getTopicListEmpty() {
        if (mView != null){
            mView.hideLoading();
            mView.onTopicListEmpty();
        }
    }

    /**
     * Completion forwards without hiding loading, while the success and empty callbacks hide it
     * first.
     */
    @Override
    public void getTopicListComplete() {
        if (mView != null){
            mView.onTopicListComplete();
        }
    }

    @Override
    public void showSharedLoading(String msg) {
        if (mView != null){
            // Hides the list loading before showing the share loading, so the share step replaces
            // the list indicator.
            mView.hideLoading();
            mView.showSharedLoading(msg);
        }
    }

    @Override
    public void dismissSharedLoading() {
        if (mView != null){
            mView.dismissSharedLoading();
        }
    }

    /**
     * Refresh outcomes are forwarded as they are, with no change to the loading state.
     */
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
}
