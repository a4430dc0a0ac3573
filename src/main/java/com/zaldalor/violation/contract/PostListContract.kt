/*
 * View2 declares what a paged post list renders: a page with its refresh flag, single posts, a
 * share URL, and the refresh and load-more indicators.
 */
package com.zaldalor.violation.contract

import com.zaldalor.basemodule.bean.bbs.PostDetailBean
import com.zaldalor.commonlibrary.presenter.MvpContract

class PostListContract {
    interface View2 : MvpContract.MvpView{
        fun showPostPage(posts:List<PostDetailBean>,refresh:Boolean)
        fun showPost(post:PostDetailBean)
        fun showShareUrl(shareUrl:String)
        fun showRefreshing()
        fun hideRefreshing()
        fun showLoadingMore()
        fun hideLoadingMore()
    }

}
