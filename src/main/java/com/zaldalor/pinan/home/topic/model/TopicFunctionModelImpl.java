/*
 * Carries out the actions a user can take on one topic: send a comment, toggle a praise, delete a
 * comment, report, delete the topic, share it, and record a share. Each action is one HTTP
 * request, and its callback reports through IOnTopicFunctionListener. Code 0 means success, -4
 * goes to onNetError and any other code to onError with the server's retInfo. Sharing chains three
 * steps: fetch a share URL, download the topic's first thumbnail, then pass title, description,
 * URL and image to WXAPIManager.
 */
package com.zaldalor.pinan.home.topic.model;

import android.content.Context;
import android.text.TextUtils;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.pinan.bean.bbs.Replie;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.home.topic.contract.TopicContract;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.forum.ApiBbsShared;
import com.zaldalor.pinan.net.api.forum.ApiBbsSharedRecord;
import com.zaldalor.pinan.net.api.forum.ApiDeleteBBs;
import com.zaldalor.pinan.net.api.forum.ApiDeleteComment;
import com.zaldalor.pinan.net.api.forum.ApiPraise;
import com.zaldalor.pinan.net.api.forum.ApiReleaseComment;
import com.zaldalor.pinan.net.api.forum.ApiReportBBs;
import com.zaldalor.pinan.utils.Utils;

/**
 * <p>描述：话题操作实现类</p>
 */
public class TopicFunctionModelImpl implements TopicContract.ITopicFunctionModel {

    TopicContract.IOnTopicFunctionListener mListener;


    public TopicFunctionModelImpl(TopicContract.IOnTopicFunctionListener listener) {
        mListener = listener;
    }

    @Override
    public void sendComment(Context context, int topicId, String commentText, int replyFlag) {
        // replyFlag is forwarded unchanged as the last request argument.
        HttpRequestController.releaseComment(context, topicId, commentText,replyFlag, new HttpResponseListener<ApiReleaseComment.ApiDeleteBBsResponse>() {
            @Override
            public void onResult(ApiReleaseComment.ApiDeleteBBsResponse response) {
                // Code 0 without a returned reply is treated as a failure and reported through
                // onError.
                if (response.getRetCode() == 0 && response.replie != null) {
                    mListener.onSendCommentSuccess(response.replie);
                } else if (response.getRetCode() == -4) {
                    //没网络
                    mListener.onNetError("" + response.getRetInfo());
                } else {
                    mListener.onError("" + response.getRetInfo());
                }
            }
        });
    }

    @Override
    public void clickPraise(Context context, int topicId) {
        HttpRequestController.praiseByClick(context, topicId, new HttpResponseListener<ApiPraise.ApiPraiseResponse>() {
            @Override
            public void onResult(ApiPraise.ApiPraiseResponse response) {
                if (response.getRetCode() == 0) {
                    // The sign of praiseId tells the new state: a response of 57 calls
                    // onClickPraiseSuccess(57), and 0 calls onCancelPraiseSuccess(0).
                    if (response.praiseId > 0) {
                        mListener.onClickPraiseSuccess(response.praiseId);
                    } else {
                        //取消点赞
                        mListener.onCancelPraiseSuccess(response.praiseId);
                    }

                } else if (response.getRetCode() == -4) {
                    //没网络
                    mListener.onNetError("" + response.getRetInfo());
                } else {
                    mListener.onError("" + response.getRetInfo());
                }
            }
        });
    }

    @Override
    public void deleteComment(Context context, int replieId, final Replie replie) {
        // replie.id is read before the request, so replie must be non-null. The same object is
        // echoed to onDeleteCommentSuccess so the caller can remove exactly that entry.
        HttpRequestController.deleteComment(context, replieId, replie.id, new HttpResponseListener<ApiDeleteComment.ApiDeleteCommentResponse>() {
            @Override
            public void onResult(ApiDeleteComment.ApiDeleteCommentResponse response) {
                if (response.getRetCode() == 0) {
                    mListener.onDeleteCommentSuccess(replie);
                } else if (response.getRetCode() == -4) {
                    //没网络
                    mListener.onNetError("" + response.getRetInfo());
                } else {
                    mListener.onError("" + response.getRetInfo());
                }
            }
        });
    }

    @Override
    public void shared(final Context context, final TopicDetailBean detailBean, final boolean shareToCircle, final int source, final int topicId, final int position) {

        // Shown before the request. Each failure branch below dismisses it, while the success
        // branch leaves that to dowloadImg.
        mListener.showSharedLoading("准备分享...");
        HttpRequestController.sharedBBS(context, topicId, new HttpResponseListener<ApiBbsShared.ApiBbsSharedResponse>() {
            @Override
            public void onResult(ApiBbsShared.ApiBbsSharedResponse response) {
                if (response.getRetCode() == 0) {
                    // source travels on as shareType, alongside position.
                    dowloadImg(context, detailBean, shareToCircle, response.sharedUrl, source, position);
                } else if (response.getRetCode() == -4) {
                    //没网络
                    mListener.dismissSharedLoading();
                    mListener.onNetError("" + response.getRetInfo());
                } else {
                    mListener.dismissSharedLoading();
                    mListener.onError("" + response.getRetInfo());
                }
            }
        });
    }

    @Override
    public void writingSharedLog(Context context, int topicId) {
        // Success and code -4 are ignored on purpose; only other codes reach the listener as an
        // error.
        HttpRequestController.sharedBbsRecord(context, topicId, new HttpResponseListener<ApiBbsSharedRecord.ApiBbsSharedRecordResponse>() {
            @Override
            public void onResult(ApiBbsSharedRecord.ApiBbsSharedRecordResponse response) {
                if (response.getRetCode() == 0) {
                    //成功即不做处理
                } else if (response.getRetCode() == -4) {
                    //没网络
                    //不做处理
                } else {
                    mListener.onError("" + response.getRetInfo());
                }
            }
        });
    }

    private void dowloadImg(final Context context, final TopicDetailBean mTopicDetailBean, final boolean shareToCircle, final String sharedUrl, int shareType, final int position) {

        // Uses the first media's thumbnail; without media only the loading indicator is cleared.
        if (mTopicDetailBean.medias == null || mTopicDetailBean.medias.isEmpty()) {
            mListener.dismissSharedLoading();
            return;
        }
        // Only the first media entry is used; the check above guarantees the list has one.
        String thumburl = mTopicDetailBean.medias.get(0).thumbUrl;
        HttpRequestController.downloadImg(context, thumburl,
                Utils.getPictureStorageDirectory() + "protocol/", new HttpResponseListener<BaseResponse>() {
                    @Override
                    public void onResult(BaseResponse response) {
                        // Dismissed before inspecting the result, so every download outcome clears
                        // the share indicator.
                        mListener.dismissSharedLoading();
                        if (response.getRetCode() == 0) {
                            //下载图片成功后才能分享
                            if (TextUtils.isEmpty(sharedUrl) || !WXAPIManager.getInstance().checkAvaliable()) {
                                // Ends with no message when the share URL is empty or WXAPIManager
                                // reports it is not available.
                                return;
                            }
                            String title = mTopicDetailBean.nickName + " 的动态";
                            // For nickName "A", topic "T" and content "C", the title is "A 的动态"
                            // and the description "#T# C".
                            String desc = "#" + mTopicDetailBean.topic + "# " + mTopicDetailBean.content;
                            // The download response's content is passed as the image argument.
                            WXAPIManager.getInstance().shareWebPage(title, desc, shareToCircle, sharedUrl, response.getContent());

                        } else if (response.getRetCode() == -4) {
                            //没网络
                            mListener.onNetError("" + response.getRetInfo());
                        } else {
                            mListener.onError("" + response.getRetInfo());
                        }
                    }
                });
    }

    @Override
    public void reportTopic(Context context, int topicId) {
        HttpRequestController.reportBbs(context, topicId, new HttpResponseListener<ApiReportBBs.ApiReportBBsResponse>() {
            @Override
            public void onResult(ApiReportBBs.ApiReportBBsResponse response) {
                if (response.getRetCode() == 0) {
                    // A fixed success message is shown, and the server's text is ignored.
                    mListener.onReportTopicSuccess("举报成功");
                } else if (response.getRetCode() == -4) {
                    //没网络

                    mListener.onNetError("" + response.getRetInfo());
                } else {
                    mListener.onError("" + response.getRetInfo());
                }
            }
        });
    }

    @Override
    public void deleteTopic(Context context, int topicId, final int position) {
        HttpRequestController.deleteBBs(context, topicId, new HttpResponseListener<ApiDeleteBBs.ApiDeleteBBsResponse>() {
            @Override
            public void onResult(ApiDeleteBBs.ApiDeleteBBsResponse response) {
                if (response.getRetCode() == 0) {
                    mListener.onDeleteTopicSuccess(position);
                } else if (response.getRetCode() == -4) {
                    //没网络
                    mListener.onNetError("" + response.getRetInfo());
                } else {
                    mListener.onError("" + response.getRetInfo());
                }
            }
        });
    }

    /**
     * Sends the same share-record request with the same handling as writingSharedLog, but it is
     * not part of ITopicFunctionModel, so callers need this concrete type.
     */
    public void sharedWebpageSuccess(Context context, int topicId) {

        HttpRequestController.sharedBbsRecord(context, topicId, new HttpResponseListener<ApiBbsSharedRecord.ApiBbsSharedRecordResponse>() {
            @Override
            public void onResult(ApiBbsSharedRecord.ApiBbsSharedRecordResponse response) {
                if (response.getRetCode() == 0) {
                    //成功即不做处理
                } else if (response.getRetCode() == -4) {
                    //没网络
                    //不做处理
                } else {
                    mListener.onError("" + response.getRetInfo());
                }
            }
        });
    }
}
