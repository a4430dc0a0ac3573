/*
 * Loads a topic's details and further pages of its comments over HTTP, reporting to an
 * IOnGetTopicDetailListener. mReplies holds the comments loaded so far: getTopicDetail replaces it
 * with the replies embedded in the detail response, and getTopicComments appends each later page.
 * The detail call therefore comes first, and the comments call acts as load-more. Both pass the
 * full accumulated list to onGetTopicCommentSuccess and use onGetPullLoadEnable to tell the view
 * whether another page may exist.
 */
package com.zaldalor.pinan.home.topic.model;

import android.content.Context;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.bean.bbs.Replie;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.home.topic.contract.TopicContract;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.forum.ApiQueryComments;
import com.zaldalor.pinan.net.api.reader.ApiReaderDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：话题详情实现类</p>
 */

public class TopicDetailModelImpl implements TopicContract.ITopicDetailModel {

    TopicContract.IOnGetTopicDetailListener<TopicDetailBean> mListener;
    /**
     * Lives as long as the model and grows with each load-more page; only getTopicDetail clears
     * it.
     */
    private List<Replie> mReplies;

    public TopicDetailModelImpl(TopicContract.IOnGetTopicDetailListener<TopicDetailBean> listener) {

        mListener = listener;
        if (mReplies == null) {
            mReplies = new ArrayList<>();
        }
    }

    /**
     * 获取阅读详情
     *
     * @param context
     * @param readeId
     */
    @Override
    public void getTopicDetail(Context context, final int readeId) {

        HttpRequestController.getReaderOrTopicDetail(context, readeId, new HttpResponseListener<ApiReaderDetail.ApiReaderDetailResponse>() {
            @Override
            public void onResult(ApiReaderDetail.ApiReaderDetailResponse response) {
                // Success needs both code 0 and a bean: code 0 with a null bean fails the -4 test
                // too and ends in onRefreshFinishError plus onError.
                if (response.getRetCode() == 0 && response.mTopicDetailBean != null) {
                    mListener.onRefreshFinishSuccess();
                    mListener.onGetTopicDetailSuccess(response.mTopicDetailBean);
                    if (response.mTopicDetailBean.replies != null && response.mTopicDetailBean.replies.size() > 0) {
                        // Clearing before adding makes a refresh replace the old comments instead
                        // of appending duplicates.
                        mReplies.clear();
                        mReplies.addAll(response.mTopicDetailBean.replies);
                        mListener.onGetTopicCommentSuccess(mReplies);

                        // The embedded replies count as the first page of 20: for example, 15
                        // replies turn load-more off, and 20 or more turn it on.
                        if (mReplies.size() < 20) {
                            mListener.onGetPullLoadEnable(false);
                        } else {
                            mListener.onGetPullLoadEnable(true);
                        }
                    } else {
                        mListener.onGetPullLoadEnable(false);
                        mListener.onGetNoTopicComment();
                    }

                } else if (response.getRetCode() == -4) {
                    //没网络
                    mListener.onNetErrorRetryLoad();
                    // String concatenation means a null retInfo reaches the listener as the text
                    // "null" rather than as null.
                    mListener.onNetError("" + response.getRetInfo());
                } else {
                    mListener.onRefreshFinishError();
                    mListener.onError("" + response.getRetInfo());
                }
            }
        });

    }

    /**
     * 获取阅读的评论
     *
     * @param context
     * @param replyId
     * @param replyFlag
     */
    @Override
    public void getTopicComments(Context context, int replyId, int replyFlag) {
        // Asks for pages of 10 comments; replyId and replyFlag are passed through unchanged.
        HttpRequestController.queryComments(context, replyId, replyFlag, 10, new HttpResponseListener<ApiQueryComments.ApiQueryCommentsResponse>() {
            @Override
            public void onResult(ApiQueryComments.ApiQueryCommentsResponse response) {
                if (response.getRetCode() == 0) {
                    mListener.onRefreshFinishSuccess();
                    if (response.replies != null && response.replies.size() > 0) {
                        // A short page means the end: 7 comments turn load-more off and send the
                        // completion message. Exactly 10 keep it on, and if nothing remains the
                        // next request returns an empty page, which turns it off.
                        if (response.replies.size() < 10) {
                            mListener.onGetPullLoadEnable(false);
                            mListener.onGetTopicCommentComplete("已加载所有评论");
                        } else {
                            mListener.onGetPullLoadEnable(true);
                        }
                        // Appended to what getTopicDetail stored; pages are not checked for
                        // duplicates.
                        mReplies.addAll(response.replies);
                        mListener.onGetTopicCommentSuccess(mReplies);
                    } else {
                        // An empty page only turns load-more off: no comment callback and no
                        // message.
                        mListener.onGetPullLoadEnable(false);
                    }
                } else if (response.getRetCode() == -4) {
                    //没网络
                    mListener.onNetError("" + response.getRetInfo());
                } else {
                    // Unlike the detail request, code -4 here sends only onNetError, without
                    // onRefreshFinishError.
                    mListener.onRefreshFinishError();
                    mListener.onError("" + response.getRetInfo());
                }
            }
        });
    }

}
