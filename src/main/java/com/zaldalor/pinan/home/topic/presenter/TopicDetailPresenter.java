package com.zaldalor.pinan.home.topic.presenter;

import android.content.Context;

import com.zaldalor.pinan.bean.bbs.Replie;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.home.topic.contract.TopicContract;
import com.zaldalor.pinan.home.topic.model.TopicDetailModelImpl;

import java.util.List;

/**
 * Loads a topic and its comments page by page (TopicDetailModelImpl) for the topic details screen.
 */
public class TopicDetailPresenter implements TopicContract.IOnGetTopicDetailListener<TopicDetailBean> {

    private TopicContract.TopicDetailView<TopicDetailBean> mView;
    private final TopicDetailModelImpl mModel;

    public TopicDetailPresenter(TopicContract.TopicDetailView<TopicDetailBean> view) {
        mView = view;
        mModel = new TopicDetailModelImpl(this);
    }

    public void loadTopic(Context context, int topicId) {
        if (mView != null) {
            mView.showLoading("");
        }
        mModel.getTopicDetail(context, topicId);
    }

    public void loadComments(Context context, int topicId, int lastId) {
        mModel.getTopicComments(context, topicId, lastId);
    }

    public void detach() {
        mView = null;
    }

    @Override
    public void onGetTopicDetailSuccess(TopicDetailBean detailBean) {
        if (mView != null) {
            mView.hideLoading();
            mView.onTopicLoaded(detailBean);
        }
    }

    @Override
    public void onGetTopicCommentSuccess(List<Replie> replies) {
        if (mView != null) {
            mView.onCommentsLoaded(replies);
        }
    }

    @Override
    public void onGetNoTopicComment() {
        if (mView != null) {
            mView.showNoCommentView();
        }
    }

    @Override
    public void onGetPullLoadEnable(boolean finalEnable) {
        if (mView != null) {
            mView.setLoadMoreEnabled(finalEnable);
        }
    }

    @Override
    public void onGetTopicCommentComplete(String loadCompleteMessage) {
        if (mView != null) {
            mView.showToast(loadCompleteMessage);
        }
    }

    @Override
    public void onRefreshFinishSuccess() {
        if (mView != null) {
            mView.hideLoading();
            mView.onDataRefreshed();
        }
    }

    @Override
    public void onRefreshFinishError() {
        if (mView != null) {
            mView.hideLoading();
            mView.onDataLoadFailed();
        }
    }

    @Override
    public void onNetErrorRetryLoad() {
        if (mView != null) {
            mView.showNetworkError();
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
            mView.hideLoading();
            mView.showFailure(errorMsg);
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (mView != null) {
            mView.hideLoading();
            mView.showFailure(errorMsg);
        }
    }
}
