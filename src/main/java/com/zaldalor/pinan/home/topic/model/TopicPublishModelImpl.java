/*
 * Runs a topic-sharing chain. The id-based shared fetches the topic detail. The overload that
 * takes a TopicDetailBean then fetches a share URL, and dowloadImg downloads the first media
 * thumbnail. That thumbnail, with a title, a description and the URL, goes to
 * WXAPIManager.shareWebPage. Each step continues only on retCode 0; -4 goes to the listener's
 * onNetError and any other code to onError. writingSharedLog is a separate request that posts a
 * share record and reports only codes other than 0 and -4.
 */
package com.zaldalor.pinan.home.topic.model;

import android.content.Context;
import android.text.TextUtils;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.home.topic.contract.TopicContract;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.forum.ApiBbsShared;
import com.zaldalor.pinan.net.api.forum.ApiBbsSharedRecord;
import com.zaldalor.pinan.net.api.reader.ApiReaderDetail;
import com.zaldalor.pinan.utils.Utils;

public class TopicPublishModelImpl implements TopicContract.ITopicPublishModel{
   /**
    * Receives every result of this model; it is set once in the constructor and called without a
    * null check, so it must be non-null.
    */
   TopicContract.IOnTopicPublishListener mListener;

    public TopicPublishModelImpl(TopicContract.IOnTopicPublishListener listener) {
        mListener = listener;
    }

    /**
     * Entry point: the share continues with the overload below only when retCode is 0 and the
     * detail bean is present. A 0 with a null bean falls through to onError, while sharedType and
     * position pass through untouched.
     */
    @Override
    public void shared(final Context context, final boolean sharedType, final int position, final int id) {
        //获取话题详情
        HttpRequestController.getReaderOrTopicDetail(context, id, new HttpResponseListener<ApiReaderDetail.ApiReaderDetailResponse>() {
            @Override
            public void onResult(ApiReaderDetail.ApiReaderDetailResponse response) {
                if (response.getRetCode() == 0 && response.mTopicDetailBean != null){
                    shared(context, response.mTopicDetailBean, sharedType, position, id);
                }else if (response.getRetCode() == -4){
                    mListener.onNetError(""+response.getRetInfo());
                }else {
                    mListener.onError(""+response.getRetInfo());
                }
            }
        });
    }

    /**
     * Success and -4 are both silent here, so only other failure codes of the share record reach
     * the listener.
     */
    @Override
    public void writingSharedLog(Context context, int id) {
        HttpRequestController.sharedBbsRecord(context, id, new HttpResponseListener<ApiBbsSharedRecord.ApiBbsSharedRecordResponse>() {
            @Override
            public void onResult(ApiBbsSharedRecord.ApiBbsSharedRecordResponse response) {
                if (!(response.getRetCode() == 0 || response.getRetCode() == -4)){
                    mListener.onError(""+response.getRetInfo());
                }
            }
        });
    }

    /**
     * 获取分享的链接
     */
    public void shared(final Context context,final TopicDetailBean detail,final boolean sharedType,final int position,final int id) {
        // The shared loading shown here is dismissed on every branch of this callback and of
        // dowloadImg, so any new branch needs its own dismissSharedLoading.
        mListener.showSharedLoading("准备分享...");
        //获取分享url
        HttpRequestController.sharedBBS(context, id, new HttpResponseListener<ApiBbsShared.ApiBbsSharedResponse>() {
            @Override
            public void onResult(ApiBbsShared.ApiBbsSharedResponse response) {
                if (response.getRetCode() == 0) {
                    // On success the returned sharedUrl is carried forward, and the loading stays
                    // up until the image step finishes.
                    dowloadImg(context, detail,sharedType, response.sharedUrl, position);
                } else if (response.getRetCode() == -4) {
                    mListener.dismissSharedLoading();
                    mListener.onNetError("" + response.getRetInfo());
                } else {
                    mListener.dismissSharedLoading();
                    mListener.onError("" + response.getRetInfo());
                }
            }
        });
    }

    /**
     * 下载图片
     */
    private void dowloadImg(final Context context, final TopicDetailBean detail, final boolean sharedType, final String sharedUrl, int position) {
        // Only the first media item's thumbnail is used; without media only the shared loading is
        // dismissed. The file is saved under the picture directory plus "protocol/".
        if (detail.medias == null || detail.medias.isEmpty()) {
            mListener.dismissSharedLoading();
            return;
        }
        HttpRequestController.downloadImg(context, detail.medias.get(0).thumbUrl, Utils.getPictureStorageDirectory()
                + "protocol/", new HttpResponseListener<BaseResponse>() {
            @Override
            public void onResult(BaseResponse response) {
                // Dismissed before the result is checked, so the loading closes on success and on
                // both failure codes.
                mListener.dismissSharedLoading();
                if (response.getRetCode() == 0) {
                    // A successful download still shares nothing, and reports no error, when
                    // sharedUrl is empty or WXAPIManager reports it unavailable.
                    if (!TextUtils.isEmpty(sharedUrl) && WXAPIManager.getInstance().checkAvaliable()) {
                        // With nickName "N", topic "T" and content "C", this gives the title "N
                        // 的动态" and the description "#T# C". The downloaded response content is
                        // passed as the last argument.
                        String title = detail.nickName + " 的动态";
                        String description = "#" + detail.topic + "# " + detail.content;
                        WXAPIManager.getInstance().shareWebPage(title, description, sharedType, sharedUrl,
                                response.getContent());
                    }
                } else if (response.getRetCode() == -4) {
                    mListener.onNetError("" + response.getRetInfo());
                } else {
                    mListener.onError("" + response.getRetInfo());
                }
            }
        });
    }
}
