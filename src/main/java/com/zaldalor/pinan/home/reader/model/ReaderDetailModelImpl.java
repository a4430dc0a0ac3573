/*
 * Loads a reader post's detail and then its comment pages through HttpRequestController, reporting
 * every outcome to an IOnGetReaderDetailListener. The mReplies list is shared by both requests.
 * getReaderDetail resets it to the replies embedded in the detail, and getReaderComments appends
 * each later page and passes the whole list back. Each callback first hides the loading indicator,
 * then branches on retCode: 0 is success, -4 is a network error, and anything else is a general
 * error. The size of each page decides whether pull-to-load stays enabled.
 */
package com.zaldalor.pinan.home.reader.model;

import android.content.Context;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.bbs.Replie;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.home.reader.contract.ReaderContract;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.forum.ApiQueryComments;
import com.zaldalor.pinan.net.api.reader.ApiReaderDetail;

import java.util.ArrayList;
import java.util.List;

public class ReaderDetailModelImpl implements ReaderContract.IReaderDetailModel {

    /**
     * The same list instance is handed to the listener on every success, so later appends are seen
     * by whoever kept the reference.
     */
    private List<Replie> mReplies;
    ReaderContract.IOnGetReaderDetailListener<TopicDetailBean> mListener;

    public ReaderDetailModelImpl(ReaderContract.IOnGetReaderDetailListener<TopicDetailBean> listener) {
        mListener = listener;
    }

    /** 进入detail内，第一次请求帖子详情信息， */
    @Override
    public void getReaderDetail(Context context, int id) {
        // The loading indicator shown here is hidden first thing in the response callback,
        // whatever the result.
        mListener.showLoading(context.getString(R.string.loading_detail));
        HttpRequestController.getReaderOrTopicDetail(context, id, new HttpResponseListener<ApiReaderDetail.ApiReaderDetailResponse>() {
            @Override
            public void onResult(ApiReaderDetail.ApiReaderDetailResponse response) {
                mListener.hideLoading();
                // Success needs both retCode 0 and a non-null detail; a 0 with no detail falls to
                // the general error branch.
                if (response.getRetCode() == 0 && response.mTopicDetailBean != null) {
                    mListener.onRefreshFinishSuccess();
                    mListener.onGetReaderDetailSuccess(response.mTopicDetailBean);
                    // Clearing rather than appending keeps a repeated detail load from duplicating
                    // comments.
                    if (response.mTopicDetailBean.replies != null && response.mTopicDetailBean.replies.size() > 0) {
                        if (mReplies != null) {
                            mReplies.clear();
                        } else {
                            mReplies = new ArrayList<>();
                        }
                        mReplies.addAll(response.mTopicDetailBean.replies);
                        mListener.onGetReaderInitCommentSuccess(mReplies);
                        // Example: 12 embedded replies disable load-more, while 20 or more enable
                        // it.
                        if (mReplies.size() < 20) {
                            mListener.onGetPullLoadEnable(false);
                        } else {
                            mListener.onGetPullLoadEnable(true);
                        }
                    } else {
                        mListener.onGetPullLoadEnable(false);
                        mListener.onGetReaderCommentEmpty();
                    }

                } else if (response.getRetCode() == -4) {
                    mListener.onRefreshFinishError();
                    mListener.onNetErrorRetryLoad();
                    mListener.onNetError(response.getRetInfo() + "");
                } else {
                    mListener.onRefreshFinishError();
                    mListener.onError(response.getRetInfo() + "");
                }
            }
        });
    }

    /** ReaderDetail页面，分页刷新查询最新的评论列表 */
    @Override
    public void getReaderComments(Context context, int topicId, int lastFloor) {
        mListener.showLoading(context.getString(R.string.loading_comments));
        // Requests the 10 comments that follow lastFloor.
        HttpRequestController.queryComments(context, topicId, lastFloor, 10, new HttpResponseListener<ApiQueryComments.ApiQueryCommentsResponse>() {
            @Override
            public void onResult(ApiQueryComments.ApiQueryCommentsResponse response) {
                mListener.hideLoading();
                if (response.getRetCode() == 0) {
                    mListener.onRefreshFinishSuccess();
                    if (response.replies != null && response.replies.size() > 0) {
                        if (mReplies == null) {
                            mReplies = new ArrayList<>();
                        }
                        mReplies.addAll(response.replies);
                        mListener.onGetReaderCommentSuccess(mReplies);
                        // Example: 7 returned means the last page, so load-more is disabled and
                        // the completion message is sent. 10 returned keeps it enabled, and a
                        // following empty page disables it through the else branch without a
                        // message.
                        if (response.replies.size() < 10) {
                            mListener.onGetPullLoadEnable(false);
                            mListener.onGetTopicCommentComplete("已加载所有评论");
                        } else {
                            mListener.onGetPullLoadEnable(true);
                        }
                    } else {
                        mListener.onGetPullLoadEnable(false);//已加载完全部评论
                    }
                } else if (response.getRetCode() == -4) {
                    mListener.onRefreshFinishError();
                    mListener.onNetError(response.getRetInfo() + "");
                } else {
                    mListener.onRefreshFinishError();
                    mListener.onError(response.getRetInfo() + "");
                }

            }
        });
    }

}
