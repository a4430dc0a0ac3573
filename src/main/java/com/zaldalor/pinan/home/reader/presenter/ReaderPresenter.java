/*
 * Drives a post detail screen: it loads a post with its first replies, pages in more replies, adds
 * and submits replies, and shares the post to WeChat. The detail load goes through the observable
 * PostDetailModel. The reply, share-record and other post calls go through a BbsPresenter instance
 * with PostListener callbacks. Replies build up in one shared list: loadPostDetail refills it and
 * loadReplies appends to it, so a detail load that returned replies must come first. Sharing
 * registers this presenter as the WeChat callback, and a successful send then records the share
 * and logs an analytics event.
 */
package com.zaldalor.pinan.home.reader.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zaldalor.basemodule.bbs.BbsPresenter;
import com.zaldalor.basemodule.bbs.PostListener;
import com.zaldalor.basemodule.bean.bbs.PostDetailBean;
import com.zaldalor.basemodule.bean.bbs.PostMediaBean;
import com.zaldalor.basemodule.bean.bbs.PostReplyBean;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.basemodule.wxapi.WXEntryCallBack;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.imagelibrary.callback.StatusListener;
import com.zaldalor.imagelibrary.upload.ImageManager;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.home.reader.contract.ReaderDetailContract;
import com.zaldalor.pinan.home.reader.post.PostDetailModel;
import com.zaldalor.pinan.utils.PinanApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ReaderPresenter extends BasePresenter2<ReaderDetailContract.ReaderDetailView,PostDetailModel> implements WXEntryCallBack {
    /**
     * Second data source, used with PostListener callbacks; it is assigned inside createModel, so
     * it stays null until the base class has built the model.
     */
    private BbsPresenter model;
    /**
     * Reply list handed to the view by reference; null until a detail load returns at least one
     * reply.
     */
    private List<PostReplyBean> replies;
    /**
     * Post id from the last loadPostDetail call; onSendAuthSuccess records the share against this
     * value, not against the id passed to share.
     */
    private int postId = 0;

    /**
     * Besides returning the observable model, this also creates the BbsPresenter as a side effect.
     */
    protected PostDetailModel createModel() {
        model = new BbsPresenter();
        return new PostDetailModel();
    }

    public void loadPostDetail(final int postId) {
        this.postId = postId;
        getView().showLoading("");
        getModel().loadPostDetail(postId).subscribe(new BaseObserver<PostDetailBean>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                super.onSubscribe(d);
                // The subscription is registered with the model so it can be disposed along with
                // the model.
                getModel().addDisposable(d);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                ReaderPresenter.this.hideLoading();
            }

            @Override
            protected void handleResult(BaseResponse<PostDetailBean> response) {
                // Only code 0 with non-null data counts as success; code -4 gets the no-network
                // view, and every other code shows an error tip. Prefixing "" turns a null message
                // into the text "null".
                if (response.getCode() == 0 && response.getData() != null) {
                    getView().onRefreshFailed();
                    getView().showPostDetail(response.getData());
                    if (response.getData().getReplyList() != null && response.getData().getReplyList().size() > 0) {
                        // The existing list is cleared and refilled, not replaced, so any list
                        // reference the view already holds stays the same object.
                        if (replies != null) {
                            replies.clear();
                        } else {
                            replies = new ArrayList<>();
                        }
                        replies.addAll(response.getData().getReplyList());
                        getView().cacheReplies(replies);
                        // The first page is full at 20: for example, 15 replies turn load-more
                        // off, while 20 or more leave it on.
                        if (replies.size() < 20) {
                            getView().setLoadMoreEnabled(false);
                        } else {
                            getView().setLoadMoreEnabled(true);
                        }
                    } else {
                        getView().setLoadMoreEnabled(false);
                        getView().showEmptyComments();
                    }
                } else if (response.getCode() == -4) {
                    getView().onLoadMoreFailed();
                    getView().showNoNetwork();
                    getView().showNetError("" + response.getMsg());
                } else {
                    getView().onLoadMoreFailed();
                    getView().showErrorTip("" + response.getMsg());
                }
            }
        });
    }

    /**
     * Appends one page of replies for the post to the list from loadPostDetail and shows the whole
     * list.
     */
    public void loadReplies(final int postId, int page) {
        getView().showLoading("");
        model.getReplies(postId, page, new PostListener() {
            @Override
            public void onFinish() {
                getView().hideLoading();
            }

            @Override
            public void onRepliesLoaded(ArrayList<PostReplyBean> replyList) {
                getView().onRefreshFailed();
                // An empty page just turns load-more off, without a message.
                if (replyList.size() > 0) {
                    replies.addAll(replyList);
                    getView().showReplies(replies);
                    // Later pages use a threshold of 10, not 20: for example, 7 new replies turn
                    // load-more off and show the all-loaded message, while 10 or more keep it on.
                    if (replyList.size() < 10) {
                        getView().setLoadMoreEnabled(false);
                        getView().showMessage("已加载所有评论");
                    } else {
                        getView().setLoadMoreEnabled(true);
                    }
                } else {
                    getView().setLoadMoreEnabled(false);
                }
            }

            @Override
            public void onError(String error) {
                getView().onLoadMoreFailed();
                getView().showErrorTip(error);
            }
        });
    }

    /**
     * Sends a comment of the given type. The view gets the created reply through onReplyLoaded,
     * and failures are shown as network errors.
     */
    public void addReply(int postId, String comment, final int type) {
        getView().showLoading("");
        model.addReply(postId, comment, type, new PostListener() {
            @Override
            public void onFinish() {
                getView().hideLoading();
            }

            @Override
            public void onReplyLoaded(PostReplyBean data) {
                getView().addReply(data);
            }

            @Override
            public void onError(String error) {
                getView().showNetError(error);
            }
        });
    }

    public void reportPost(int postId, boolean post) {
        getView().showLoading("");
        // This listener does not override onFinish, so onStatus and onError each hide the loading
        // view themselves.
        model.unlikePost(postId, new PostListener() {
            @Override
            public void onStatus(int status) {
                getView().hideLoading();
                getView().onLoadingDone();
            }

            @Override
            public void onError(String error) {
                getView().hideLoading();
                getView().showNetError(error);
            }
        });
    }

    /**
     * On the onReplySelected callback, the view removes the reply object the caller passed in, not
     * the data returned by the request.
     */
    public void submitReply(int postId, final PostReplyBean reply) {
        getView().showLoading("");
        model.replyToPost(postId, reply, new PostListener() {
            @Override
            public void onFinish() {
                getView().hideLoading();
            }

            @Override
            public void onReplySelected(PostReplyBean data) {
                getView().deleteReply(reply);
            }

            @Override
            public void onError(String error) {
                getView().showErrorTip(error);
            }
        });
    }


    /**
     * 分享至微信
     */
    public void share(final Context context, PostDetailBean bean, boolean toTimeline, int postId) {
        getView().showLoading("准备分享...");
        // Registering before the send makes the WeChat result reach onSendAuthSuccess and the
        // other callbacks here.
        WXAPIManager.getInstance().setWXEntryCallBack(this);
        this.toTimeline = toTimeline;
        // If WeChat is unavailable, the loading view is hidden and nothing is shared.
        if (WXAPIManager.getInstance().checkAvaliable()) {
            downloadCoverThenShare(context, bean, toTimeline, bean.getUrl());
        } else {
            getView().hideLoading();
        }
    }

    /**
     * Uses the first media item as the cover: its cover field when its type is 1, otherwise its
     * url. No media or an empty cover ends the flow with only the loading view hidden.
     */
    private void downloadCoverThenShare(Context context, final PostDetailBean bean, final boolean toTimeline, final String url) {
        String coverUrl = "";
        final List<PostMediaBean> mediaList = bean.getMediaList();

        if (mediaList != null && mediaList.size() > 0) {
            if (mediaList.get(0).getType() == 1) {
                coverUrl = mediaList.get(0).getCover();
            } else {
                coverUrl = mediaList.get(0).getUrl();
            }

            if (!TextUtils.isEmpty(coverUrl)) {
                String imageName = "";
                if (TextUtils.isEmpty(coverUrl)) {
                    coverUrl = "";
                    imageName = "";
                } else {
                    // The image name is the last path segment: for example, ".../img/a.jpg" gives
                    // "a.jpg", and a url with no slash gives "".
                    if (coverUrl.contains("/")) {
                        imageName = coverUrl.substring(coverUrl.lastIndexOf("/") + 1);
                    } else {
                        imageName = "";
                    }
                }

                ImageManager.Companion.getInstance().downloadImage(context, coverUrl, imageName, new StatusListener() {
                    @Override
                    public void onStatus(String status) {
                        getView().hideLoading();
                        // The status string from the download is passed as the last argument to
                        // shareWebPage, with the source as content and the topic name as title. An
                        // empty post url skips the share, but the loading view is still hidden.
                        if (!TextUtils.isEmpty(url)) {
                            String content = bean.getSource();
                            String title = bean.getTopicName();
                            WXAPIManager.getInstance().shareWebPage(content, title, toTimeline, url, status);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        getView().hideLoading();
                        getView().showNetError(error);
                    }
                });
            } else {
                getView().hideLoading();
            }
        } else {
            getView().hideLoading();
        }
    }


    /**
     * Reports the share through model.likePost. Only a failure reaches the view.
     */
    private void recordShare(int postId) {
        model.likePost(postId, new PostListener() {
            @Override
            public void onError(String error) {
                getView().showErrorTip(error);
            }
        });
    }

    /**
     * Set by share and read when the send succeeds, to choose the analytics event.
     */
    private boolean toTimeline;

    @Override
    public void onSendAuthSuccess() {
        // The event id depends on the share target: one id for the timeline and another for a
        // chat.
        recordShare(postId);
        if (toTimeline) {
            MobclickAgent.onEvent(PinanApplication.instance, "3_3_4");
        } else {
            MobclickAgent.onEvent(PinanApplication.instance, "3_3_5");
        }
    }


    @Override
    public void onSendAuthCancel() {

    }

    @Override
    public void onSendAuthFail() {

    }
}
