package com.zaldalor.pinan.home.topic.presenter;

import android.content.Context;

import com.zaldalor.pinan.home.topic.contract.TopicContract;
import com.zaldalor.pinan.home.topic.model.TopicPublishModelImpl;

/**
 * Shares a just published topic to WeChat and counts the share (TopicPublishModelImpl) for the
 * publish result screen.
 */
public class TopicShareManager implements TopicContract.IOnTopicPublishListener {

    private TopicContract.TopicPublishView mView;
    private final TopicPublishModelImpl mModel;

    public TopicShareManager(TopicContract.TopicPublishView view) {
        mView = view;
        mModel = new TopicPublishModelImpl(this);
    }

    public void shareToWechat(Context context, boolean toCircle, int reasonCode, int topicId) {
        mModel.shared(context, toCircle, reasonCode, topicId);
    }

    public void reportShare(Context context, int topicId) {
        mModel.writingSharedLog(context, topicId);
    }

    public void release() {
        mView = null;
    }

    @Override
    public void showSharedLoading(String loadMessage) {
        if (mView != null) {
            mView.onRequestStart(loadMessage);
        }
    }

    @Override
    public void dismissSharedLoading() {
        if (mView != null) {
            mView.onRequestFinished();
        }
    }

    @Override
    public void showLoading(String msg) {
        if (mView != null) {
            mView.onRequestStart(msg);
        }
    }

    @Override
    public void hideLoading() {
        if (mView != null) {
            mView.onRequestFinished();
        }
    }

    @Override
    public void onNetError(String errorMsg) {
        if (mView != null) {
            mView.onNetworkError(errorMsg);
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (mView != null) {
            mView.onRequestFailed(errorMsg);
        }
    }
}
