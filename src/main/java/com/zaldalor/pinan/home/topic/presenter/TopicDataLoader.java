package com.zaldalor.pinan.home.topic.presenter;

import android.content.Context;

import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.home.topic.contract.TopicContract;
import com.zaldalor.pinan.home.topic.model.TopicListModelImpl;

import java.util.List;

/**
 * Loads a topic's posts page by page (TopicListModelImpl) for the topic home screen and its grid and
 * list fragments.
 */
public class TopicDataLoader implements TopicContract.IOnGetTopicListListener<TopicDetailBean> {

    private TopicContract.TopicDataView<TopicDetailBean> mView;
    private final TopicListModelImpl mModel;
    private boolean mRefresh;

    public TopicDataLoader(TopicContract.TopicDataView<TopicDetailBean> view) {
        mView = view;
        mModel = new TopicListModelImpl(this);
    }

    public void loadTopics(Context context, int pageSize, int lastId, int topicId, int categoryId, int isRecommend, boolean refresh) {
        mRefresh = refresh;
        if (mView != null) {
            mView.preLoad();
        }
        mModel.getTopicList(context, pageSize, lastId, topicId, categoryId, isRecommend, refresh);
    }

    public void detachView() {
        mView = null;
    }

    public void destroy() {
        detachView();
    }

    @Override
    public void getTopicListComplete() {
        if (mView != null) {
            mView.onAllLoaded();
        }
    }

    @Override
    public void getTopicListSuccess(List<TopicDetailBean> bbsList) {
        if (mView != null) {
            mView.finishLoading();
            mView.onTopicsLoaded(bbsList);
        }
    }

    @Override
    public void getTopicListEmpty() {
        if (mView != null) {
            mView.finishLoading();
            mView.onEmpty();
        }
    }

    @Override
    public void showSharedLoading(String loadMessage) {
        if (mView != null) {
            mView.showLoading(loadMessage);
        }
    }

    @Override
    public void dismissSharedLoading() {
        if (mView != null) {
            mView.hideLoading();
        }
    }

    @Override
    public void onRefreshFinishSuccess() {
        finishRefresh();
    }

    @Override
    public void onRefreshFinishError() {
        finishRefresh();
    }

    private void finishRefresh() {
        if (mView == null) {
            return;
        }
        if (mRefresh) {
            mView.stopRefreshing();
        } else {
            mView.stopLoading();
        }
    }

    @Override
    public void showLoading(String msg) {
        if (mView != null) {
            mView.showLoading(msg);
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
            mView.finishLoading();
            mView.showNoNetworkError(errorMsg);
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (mView != null) {
            mView.finishLoading();
            mView.showError(errorMsg);
        }
    }
}
