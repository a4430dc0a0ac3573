/*
 * Post list screen callbacks for post pages marked as first or later loads, has-more state, the
 * empty view, refresh end and the end marker.
 */
package com.zaldalor.forum.callback

import com.zaldalor.basemodule.bean.bbs.PostDetailBean
import com.zaldalor.commonlibrary.presenter.MvpContract2

class PostListContract {

    interface PostListView : MvpContract2.BaseView {
        fun showPostList(postList: List<PostDetailBean>, isLoadMore: Boolean)

        fun setHasMore(hasMore: Boolean)

        fun showEmptyView()

        fun finishRefresh()

        fun showEnd()
    }
}
