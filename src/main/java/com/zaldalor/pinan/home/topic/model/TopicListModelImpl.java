/*
 * Loads pages of topics and shares a topic looked up by id, reporting through an
 * IOnGetTopicListListener. Each page is appended to TopicHomeActivity.mTopicList, a pull-down
 * refresh clears it first, and the listener receives that whole list. sharedTopic fetches the
 * topic's details, then runs the share chain: request a share URL, download the first thumbnail,
 * and call WXAPIManager.shareWebPage. The shared loading indicator covers the whole chain.
 */
package com.zaldalor.pinan.home.topic.model;

import android.content.Context;
import android.text.TextUtils;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.zaldalor.pinan.home.topic.activity.TopicHomeActivity;
import com.zaldalor.pinan.home.topic.contract.TopicContract;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.forum.ApiBbsShared;
import com.zaldalor.pinan.net.api.reader.ApiGetReaderTypeList;
import com.zaldalor.pinan.net.api.reader.ApiReaderDetail;
import com.zaldalor.pinan.utils.Utils;

public class TopicListModelImpl implements TopicContract.ITopicListModel {
    /**
     * Topics are kept in TopicHomeActivity.mTopicList, a static list, so this model and that activity
     * work on one shared list.
     */
    TopicContract.IOnGetTopicListListener<TopicDetailBean> mListener;


    public TopicListModelImpl(TopicContract.IOnGetTopicListListener<TopicDetailBean> listener) {
        mListener = listener;
    }

    @Override
    public void getTopicList(Context context, final int pageSize, int pageIndex, int sortType, int topicType, int isHome, final boolean onPullDropRefresh) {
        // All paging and filter arguments go to the request unchanged; pageSize is also kept to
        // detect the last page below.
        HttpRequestController.getReaderOrTopicDetailList(context, pageSize, pageIndex, sortType, topicType, isHome, new HttpResponseListener<ApiGetReaderTypeList.ApiGetReaderTypeListResponse>() {
            @Override
            public void onResult(ApiGetReaderTypeList.ApiGetReaderTypeListResponse response) {
                // Code 0 with a null list fails the -4 test and ends in onRefreshFinishError plus
                // onError.
                if (response.getRetCode() == 0 && response.readerTypeList != null) {
                    mListener.onRefreshFinishSuccess();
                    // A refresh clears the list so the first page replaces old content; load-more
                    // skips this and appends.
                    if (onPullDropRefresh) {
                        if (TopicHomeActivity.mTopicList != null) {
                            TopicHomeActivity.mTopicList.clear();
                        }
                    }
                    TopicHomeActivity.mTopicList.addAll(response.readerTypeList);
                    // The empty check covers the whole list, so an empty load-more page after
                    // earlier pages still reports success with the existing topics.
                    if (TopicHomeActivity.mTopicList.size() == 0) {
                        mListener.getTopicListEmpty();
                    } else {
                        mListener.getTopicListSuccess(TopicHomeActivity.mTopicList);
                    }

                    //如果不是下拉刷新，同时返回的list不满一次加载更多
                    if (!onPullDropRefresh && response.readerTypeList.size() < pageSize) {
                        // With pageSize 10, a load-more page of 6 fires this. A refresh page of 6
                        // does not, because refreshes never signal completion.
                        mListener.getTopicListComplete();
                    }

                } else if (response.getRetCode() == -4) {
                    // Both error branches stop the refresh indicator before reporting.
                    mListener.onRefreshFinishError();
                    mListener.onNetError("" + response.getRetInfo());
                } else {
                    mListener.onRefreshFinishError();
                    mListener.onError("" + response.getRetInfo());
                }
            }
        });

    }

    @Override
    public void sharedTopic(final Context context, final boolean shareToCircle, final int source, final int topicId) {
        // The detail fetch supplies the nickname, topic, content and media that the share needs.
        HttpRequestController.getReaderOrTopicDetail(context, topicId, new HttpResponseListener<ApiReaderDetail.ApiReaderDetailResponse>() {
            @Override
            public void onResult(ApiReaderDetail.ApiReaderDetailResponse response) {
                if (response.getRetCode() == 0 && response.mTopicDetailBean != null) {
                    shared(context, response.mTopicDetailBean, shareToCircle, source, topicId);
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
     * Public, so a caller that already holds a loaded bean can share without the detail fetch in
     * sharedTopic.
     */
    public void shared(final Context context, final TopicDetailBean detailBean, final boolean shareToCircle, final int source, final int topicId) {
        // Shown here; each failure branch dismisses it, and on success dowloadImg does.
        mListener.showSharedLoading("准备分享...");
        HttpRequestController.sharedBBS(context, topicId, new HttpResponseListener<ApiBbsShared.ApiBbsSharedResponse>() {
            @Override
            public void onResult(ApiBbsShared.ApiBbsSharedResponse response) {
                if (response.getRetCode() == 0) {
                    // source is forwarded as shareType.
                    dowloadImg(context, detailBean, shareToCircle, response.sharedUrl, source);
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

    private void dowloadImg(final Context context, final TopicDetailBean mTopicDetailBean, final boolean shareToCircle, final String sharedUrl, int shareType) {


        // The first media entry's thumbnail becomes the share image; without media only the
        // loading indicator is cleared.
        if (mTopicDetailBean.medias == null || mTopicDetailBean.medias.isEmpty()) {
            mListener.dismissSharedLoading();
            return;
        }
        String thumburl = mTopicDetailBean.medias.get(0).thumbUrl;
        HttpRequestController.downloadImg(context, thumburl,
                Utils.getPictureStorageDirectory() + "protocol/", new HttpResponseListener<BaseResponse>() {
                    @Override
                    public void onResult(BaseResponse response) {
                        // Dismissed first so that every download outcome clears the share
                        // indicator.
                        mListener.dismissSharedLoading();
                        if (response.getRetCode() == 0) {
                            //下载图片成功后才能分享
                            if (TextUtils.isEmpty(sharedUrl) || !WXAPIManager.getInstance().checkAvaliable()) {
                                // Stops silently when there is no share URL or WXAPIManager
                                // reports it is not available.
                                return;
                            }
                            String title = mTopicDetailBean.nickName + " 的动态";
                            // For nickName "A", topic "T" and content "C", this yields the title
                            // "A 的动态" and the description "#T# C".
                            String desc = "#" + mTopicDetailBean.topic + "# " + mTopicDetailBean.content;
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


}
