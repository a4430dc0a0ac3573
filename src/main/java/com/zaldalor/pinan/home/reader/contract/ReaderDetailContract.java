/*
 * Declares the callbacks ReaderPresenter uses to update the reader detail screen: post data, reply
 * lists, load-more control, messages, failures, and the results of adding or deleting a reply.
 */
package com.zaldalor.pinan.home.reader.contract;

import com.zaldalor.basemodule.bean.bbs.PostDetailBean;
import com.zaldalor.basemodule.bean.bbs.PostReplyBean;
import com.zaldalor.commonlibrary.presenter.MvpContract;

import java.util.List;

public class ReaderDetailContract {
    public interface ReaderDetailView extends MvpContract.MvpView {
        void showPostDetail(PostDetailBean detail);

        void cacheReplies(List<PostReplyBean> replies);

        void showEmptyComments();

        void showReplies(List<PostReplyBean> replies);

        void setLoadMoreEnabled(boolean enabled);

        void showMessage(String message);

        void showNoNetwork();

        void onRefreshFailed();

        void onLoadMoreFailed();

        void onLoadingDone();

        void addReply(PostReplyBean reply);

        void deleteReply(PostReplyBean reply);
    }
}
