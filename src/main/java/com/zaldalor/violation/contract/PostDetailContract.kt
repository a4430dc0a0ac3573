/*
 * View2 declares how a post-detail view shows loaded posts, an error message or an empty state.
 */
package com.zaldalor.violation.contract

import com.zaldalor.basemodule.bean.bbs.PostDetailBean
import com.zaldalor.commonlibrary.presenter.MvpContract

class PostDetailContract {
    interface View2 : MvpContract.MvpView{
        fun showPosts(posts:List<PostDetailBean>)
        fun showError(error:String)
        fun showEmpty()
    }

}
