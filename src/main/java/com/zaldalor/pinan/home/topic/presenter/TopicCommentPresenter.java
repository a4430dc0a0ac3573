package com.zaldalor.pinan.home.topic.presenter;

import android.content.Context;

import com.zaldalor.pinan.bean.bbs.Replie;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.home.topic.contract.TopicContract;
import com.zaldalor.pinan.home.topic.model.TopicFunctionModelImpl;

/**
 * What the topic details screen does to a topic (TopicFunctionModelImpl): comment or reply, praise,
 * share and count the share, report, delete the topic or one's reply.
 */
public class TopicCommentPresenter implements TopicContract.IOnTopicFunctionListener {

    private TopicContract.TopicCommentView mView;
    private final TopicFunctionModelImpl mModel;

    public TopicCommentPresenter(TopicContract.TopicCommentView view) {
        mView = view;
        mModel = new TopicFunctionModelImpl(this);
    }

    public void sendComment(Context context, int topicId, String content, int replyId) {
        mModel.sendComment(context, topicId, content, replyId);
    }

    public void praiseTopic(Context context, int topicId) {
        mModel.clickPraise(context, topicId);
    }

    public void deleteReply(Context context, int topicId, Replie replie) {
        mModel.deleteComment(context, topicId, replie);
    }

    public void reportTopic(Context context, int topicId) {
        mModel.reportTopic(context, topicId);
    }

    public void deleteTopic(Context context, int topicId, int position) {
        mModel.deleteTopic(context, topicId, position);
    }

    public void shareTopic(Context context, TopicDetailBean detail, boolean toCircle, int position, int topicId, int type) {
        mModel.shared(context, detail, toCircle, position, topicId, type);
    }

    public void countShare(Context context, int topicId) {
        mModel.writingSharedLog(context, topicId);
    }

    public void detach() {
        mView = null;
    }

    @Override
    public void onReportTopicSuccess(String successMessage) {
        if (mView != null) {
            mView.onRequestFinished();
            mView.showHint(successMessage);
        }
    }

    @Override
    public void onDeleteTopicSuccess(int position) {
        if (mView != null) {
            mView.onRequestFinished();
            mView.onTopicDeleted(position);
        }
    }

    @Override
    public void onDeleteCommentSuccess(Replie replie) {
        if (mView != null) {
            mView.onRequestFinished();
            mView.onReplyRemoved(replie);
        }
    }

    @Override
    public void onClickPraiseSuccess(int praiseId) {
        if (mView != null) {
            mView.onCommentTapped(praiseId);
        }
    }

    @Override
    public void onCancelPraiseSuccess(int praiseId) {
    }

    @Override
    public void onSendCommentSuccess(Replie replie) {
        if (mView != null) {
            mView.onRequestFinished();
            mView.onReplyAdded(replie);
        }
    }

    @Override
    public void showSharedLoading(String loadMessage) {
        if (mView != null) {
            mView.onLoadStart(loadMessage);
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
            mView.onLoadStart(msg);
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
            mView.onRequestFinished();
            mView.showCommentFailure(errorMsg);
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (mView != null) {
            mView.onRequestFinished();
            mView.showCommentFailure(errorMsg);
        }
    }
}
