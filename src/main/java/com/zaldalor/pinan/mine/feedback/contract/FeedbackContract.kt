/*
 * Declares the two callbacks the presenter uses: one shows the loaded categories, the other
 * reports a submit result.
 */
package com.zaldalor.pinan.mine.feedback.contract

import com.zaldalor.commonlibrary.presenter.MvpContract2
import com.zaldalor.pinan.bean.mine.FeedbackBean

class FeedbackContract {
    interface FeedbackView : MvpContract2.BaseView {
        fun showFeedbackList(feedBacks: List<FeedbackBean>)
        fun onSubmitResult(msg: String)
    }
}
