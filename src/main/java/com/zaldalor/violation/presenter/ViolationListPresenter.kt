/*
 * Requests one page of violation posts for a category, topic and user through PostPageModel. The
 * posts go to PostDetailContract.View2 through showPosts, and failures go through showError with
 * the response's msg.
 */
package com.zaldalor.violation.presenter

import com.zaldalor.basemodule.bean.bbs.PostDetailBean
import com.zaldalor.commonlibrary.presenter.BasePresenter2
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.violation.contract.PostDetailContract
import com.zaldalor.violation.model.PostPageModel
import io.reactivex.disposables.Disposable

class ViolationListPresenter : BasePresenter2<PostDetailContract.View2, PostPageModel>() {

    override fun createModel() = PostPageModel()

    /**
     * Argument order differs here: this takes pageIndex first, but getPostPage receives categoryId,
     * topicId, pageIndex, userId.
     */
    fun queryViolations(pageIndex: Int,categoryId: Int, topicId: Int, userId: Long) {
        getView().showLoading("加载中...")
                // The stream is bound to the view lifecycle, and its subscription is also
                // registered with the model through addDisposable.
                getModel().getPostPage(categoryId,topicId,pageIndex,userId)
                .compose<BaseResponse<List<PostDetailBean>>>(bindToLifecycle<BaseResponse<List<PostDetailBean>>>())
                .subscribe(object : BaseObserver<List<PostDetailBean>>() {
                     override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        getModel().addDisposable(d)
                    }
                    override fun handleResult(response: BaseResponse<List<PostDetailBean>>) {
                        if (response.isOk) {
                            // An OK response must carry data, because the !! throws if data is
                            // null.
                            getView().showPosts(response.data!!)
                        } else {
                            getView().showError(response.msg)
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // showEmpty is called on every normal completion, after either showPosts
                        // or showError, not only when the list is empty.
                        getView().showEmpty()
                    }
                })
    }

}
