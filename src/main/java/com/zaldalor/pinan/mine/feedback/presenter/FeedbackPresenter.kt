/*
 * Drives the feedback screen. Each public call shows a loading message on the view, subscribes to
 * a FeedbackRepository Observable bound to the view's lifecycle, and sends the BaseResponse to a
 * view callback. createModel supplies the repository by way of createRepository, and the public
 * calls use it as model.
 */
package com.zaldalor.pinan.mine.feedback.presenter

import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.pinan.bean.mine.FeedbackBean
import com.zaldalor.pinan.mine.feedback.model.FeedbackRepository
import com.zaldalor.pinan.mine.feedback.contract.FeedbackContract

/**
 * Description:意见反馈CONTROL层
 */
class FeedbackPresenter(view: FeedbackContract.FeedbackView) :
        BasePresenter<FeedbackContract.FeedbackView, FeedbackRepository>(view) {

    override fun createModel(): FeedbackRepository {
        return createRepository()
    }

    protected fun createRepository(): FeedbackRepository {
        return FeedbackRepository()
    }

    /**
     * 加载列表项
     */
    fun loadFeedbacks() {
        view.showLoading("加载中...")
        model.fetchFeedbacks()
            .compose(view.bindToLifecycle<BaseResponse<List<FeedbackBean>>>())
            .subscribe(object : BaseObserver<List<FeedbackBean>>() {

                override fun handleResult(response: BaseResponse<List<FeedbackBean>>) {
                    // A successful response passes its list to the view. isNetError is checked
                    // before the general fallback, so network failures reach showNetError instead
                    // of showErrorTip.
                    if (response.isOk) {
                        view.showFeedbackList(response.data!!)
                    } else if (response.isNetError) {
                        view.showNetError(response.msg)
                    } else {
                        view.showErrorTip(response.msg)
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    // Loading is hidden only here, after super.onComplete, once the stream
                    // finishes.
                    view.hideLoading()
                }
            })
    }

    /**
     * 提交意见反馈
     * @param content 反馈内容
     */
    fun submitFeedback(content: String, userId: Long, json: String) {
        view.showLoading("吐槽中...")
        model.submitFeedback(content, userId, json)
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<Int>() {

                    override fun handleResult(response: BaseResponse<Int>) {
                        // Unlike loadFeedbacks, submission has no separate network-error branch.
                        // Every non-ok response, including one with isNetError set, goes to
                        // showErrorTip with its msg.
                        if (response.isOk) {
                            view.onSubmitResult("吐槽成功")
                        } else {
                            view.showErrorTip(response.msg)
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        view.hideLoading()
                    }
                })
    }
}
