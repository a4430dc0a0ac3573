/*
 * Detail screen callbacks that PostDetailPresenter calls with the post, reply pages and paging
 * state, single reply changes, errors, refresh state and report results.
 */
package com.zaldalor.forum.callback

import com.zaldalor.basemodule.bean.bbs.PostDetailBean
import com.zaldalor.basemodule.bean.bbs.PostReplyBean
import com.zaldalor.commonlibrary.presenter.MvpContract

class PostDetailContract {
    interface PostDetailView : MvpContract.MvpView {

        fun showPostDetail(detailBean: PostDetailBean)

        fun showEmptyReplies()

        /**
         * isLoadMore is false for replies that come bundled with the post and true for pages from
         * loadReplies.
         */
        fun showReplies(replyList: ArrayList<PostReplyBean>, isLoadMore: Boolean)

        fun setHasMore(hasMore: Boolean)

        fun showError()

        fun showRefreshing()

        fun showReply(postReply: PostReplyBean)

        fun showReplyDeleted(id: Int)

        fun showReplyUpdated(postReply: PostReplyBean)

        fun showReportSuccess()
    }
}
