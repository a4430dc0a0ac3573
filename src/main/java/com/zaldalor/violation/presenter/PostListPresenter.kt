/*
 * Loads pages of posts for a category and topic, and fetches a single post's detail or share link.
 * loadPosts goes through PostListModel as an RxJava stream bound to the view lifecycle. sharePost
 * and loadShareUrl go through a BbsPresenter built in createModel, using PostListener callbacks.
 * Results reach PostListContract.View2 as page, detail and URL calls, together with loading,
 * refreshing and load-more state changes.
 */
package com.zaldalor.violation.presenter

import com.zaldalor.basemodule.bbs.BbsPresenter
import com.zaldalor.basemodule.bbs.PostListener
import com.zaldalor.basemodule.bean.bbs.PostDetailBean
import com.zaldalor.commonlibrary.presenter.BasePresenter2
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.violation.contract.PostListContract
import com.zaldalor.violation.model.PostListModel
import io.reactivex.disposables.Disposable

/**
 * 查看信息帖子列表Presenter
 */

class PostListPresenter : BasePresenter2<PostListContract.View2, PostListModel>() {

    /**
     * This is set only in createModel; sharePost and loadShareUrl dereference it with !!.
     */
    private var postRepository: BbsPresenter? = null


    override fun createModel(): PostListModel {
        postRepository = BbsPresenter()
        return PostListModel()
    }

    fun loadPosts(categoryId: Int, topicId: Int, pageIndex: Int,isLoadMore:Boolean) {
        // The loading dialog is shown only for load-more requests, yet onComplete calls
        // hideLoading for first pages as well.
        if(isLoadMore) {
            getView().showLoading("正在加载中...")
        }

        getModel().getPostList(categoryId, topicId,pageIndex)
                .compose<BaseResponse<MutableList<PostDetailBean>>>(bindToLifecycle())
                .subscribe(object : BaseObserver<MutableList<PostDetailBean>>() {

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        getModel().addDisposable(d)
                    }
                    override fun handleResult(response: BaseResponse<MutableList<PostDetailBean>>) {
                        val posts = response.data
                        if (response.isOk) {
                            // showLoadingMore is called for every OK response, before any other
                            // check.
                            getView().showLoadingMore()
                            if (isLoadMore){
                                // An empty load-more page calls showRefreshing and returns without
                                // calling showPostPage.
                                if (posts!!.isEmpty()) {
                                    getView().showRefreshing()
                                    return
                                }
                            }
                            if (!isLoadMore){
                                if (!posts!!.isEmpty()){
                                        // The 20 is fixed, the request's page size: a first page
                                        // of e.g. 12 posts calls hideRefreshing, one of 20 does
                                        // not.
                                        if (posts!!.size<20){
                                            getView().hideRefreshing()
                                        }
                                    }
                            }
                            if (isLoadMore ){
                                // Load-more pages get a blank PostDetailBean inserted at position
                                // 0, so a page of 20 posts reaches showPostPage as 21 entries.
                                // First pages are passed as received, even when empty.
                                posts!!.add(0, PostDetailBean())
                            }
                            getView().showPostPage(posts!!,isLoadMore)
                        } else {
                            getView().hideLoadingMore()
                            // Concatenating with "" turns a null msg into the text null instead of
                            // throwing.
                            getView().showErrorTip(""+response.msg)
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        getView().hideLoading()
                    }
                })
    }


    fun sharePost(postId: Int) {
        getView().showLoading("分享中...")
        // The detail goes to showPost. In this method hideLoading runs only on error, so the
        // success path leaves the loading to the view.
        postRepository!!.getPostDetail(postId, object : PostListener() {
            /**
             * 帖子详情回调
             */
            override fun onDetailLoaded(details: PostDetailBean) {
                getView().showPost(details)
            }

            override fun onError(msg: String) {
                getView().hideLoading()
                getView().showErrorTip(msg)
            }
        })

    }

    fun loadShareUrl(postId: Int) {
        // No loading is shown here, but onError still calls hideLoading; the URL goes to
        // showShareUrl.
        postRepository!!.getShareUrl(postId,object : PostListener() {
            override fun onMessage(url: String) {
                getView().showShareUrl(url)

            }

            override fun onError(msg: String) {
                getView().hideLoading()
                getView().showErrorTip(msg)
            }
        })
    }


}
