/*
 * Runs the surveyor qualification exam as a web page. A JavaScript bridge named
 * "surveyExamInterface" wraps this activity, so the page calls submitAnswers. That forwards the
 * answers with channelId to the presenter. The result returns through showSurveyor: any score
 * other than 100 offers retry or close, and 100 closes the join screen and opens the
 * authentication info screen. Links on the exam's own origin stay in the WebView, and other links
 * are handed to the system.
 */
package com.zaldalor.survey.join

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.zaldalor.commonlibrary.dialog.HintNormalDialog
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.manager.AppManager
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.survey.R
import com.zaldalor.survey.bean.SurveyorBean
import com.zaldalor.survey.join.contract.SurveyorContract
import com.zaldalor.survey.join.presenter.SurveyorSubmitPresenter
import com.zaldalor.survey.join.js.SurveyExamCallback
import com.zaldalor.survey.join.js.SurveyExamInterface

/**
 * 勘测员资质考试
 */
class SurveyExamH5Activity : AbsMvpActivity<SurveyorSubmitPresenter>(), View.OnClickListener, SurveyorContract.SurveyorView, SurveyExamCallback {

    private lateinit var backView: ImageView

    private lateinit var titleView: TextView

    /**
     * Read from the "channel_id" extra and 0 when it is absent. It is sent with every submission,
     * including retries after a reload.
     */
    private var channelId: Long = 0

    private val examUrl: String = "https://master.example/mirror/answer.html"

    override fun newPresenter(): SurveyorSubmitPresenter = createPresenter()

    override fun getLayoutView(bundle: Bundle?): Int = R.layout.survey_activity_survey_exam_h5

    override fun initView(bundle: Bundle?) {
        backView = findViewById(R.id.iv_back)!!
        titleView = findViewById(R.id.tv_title)!!
        titleView.text = "资质考试"
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        channelId = intent.getLongExtra("channel_id", 0)
        backView.setOnClickListener(this)
        val webView: WebView = findViewById(R.id.webView)!!
        // Clearing the cache makes the exam page load fresh each time the screen opens.
        webView.clearCache(true)
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.blockNetworkImage = false
        // The bridge object only becomes visible to page script on the next load, so it is added
        // before loadUrl.
        webView.addJavascriptInterface(SurveyExamInterface(this), "surveyExamInterface")
        webView.loadUrl(examUrl)
        webView.webChromeClient = SurveyExamChromeClient()
        webView.webViewClient = SurveyExamWebClient()
    }

    protected fun createPresenter() = SurveyorSubmitPresenter(this)

    /**
     * An empty answer string sends no request and only shows a toast.
     */
    override fun submitAnswers(answers: String) {
        if (answers.isEmpty()) {
            showToast("请完成考试")
            return
        }
        presenter.submitSurveyor(channelId, answers)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> onBackPressed()
        }
    }

    override fun showSurveyor(surveyor: SurveyorBean) {
        // Only exactly 100 passes. A score of 90, for example, shows "您当前分数为90分…" with close and
        // retry buttons.
        if (surveyor.score != 100) {
            val dialog = HintNormalDialog(this)
            dialog.setMessage("您当前分数为" + surveyor.score + "分,满100分才能通过考试")
            dialog.setCancelText("关闭")
            dialog.setConfirmText("重试")
            dialog.setCancelListener(View.OnClickListener {
                dialog.dismiss()
                finish()
            })
            dialog.setConfirmListener(View.OnClickListener {
                dialog.dismiss()
                // Retry reloads the exam page in place; channelId is kept for the next submission.
                findViewById<WebView>(R.id.webView)!!.reload()
            })
            dialog.show()
        } else {
            // Closes the join screen still in the back stack, so back from the info screen does
            // not return to it.
            AppManager.getInstance().finishActivity(SurveyJoinActivity::class.java)
            startActivity(SurveyorAuthenticationInfoActivity::class.java)
            finish()
        }
    }

    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.webView)!!
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    inner class SurveyExamChromeClient : WebChromeClient() {

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            titleView.text = title
        }
    }

    inner class SurveyExamWebClient : WebViewClient() {

        /**
         * Every case returns true. A null URL loads nothing, a same-origin URL loads here, and any
         * other URL goes to an ACTION_VIEW intent. If no app can handle it, the exception is
         * swallowed and nothing happens.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url == null) {
                return true
            }
            if (isExamOrigin(url)) {
                view?.loadUrl(url)
            } else {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                }
            }
            return true
        }

        /**
         * Compares scheme and host without case and port exactly, and ignores the path. Because
         * Uri.getPort gives -1 when no port is written, a link that spells out :443 counts as a
         * different origin from the exam URL.
         */
        private fun isExamOrigin(url: String): Boolean {
            val target = Uri.parse(url)
            val exam = Uri.parse(examUrl)
            return exam.scheme.equals(target.scheme, ignoreCase = true)
                    && exam.host.equals(target.host, ignoreCase = true)
                    && exam.port == target.port
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            dismissLoadingDialog()
        }

        /**
         * Each page start shows the loading dialog, and onPageFinished dismisses it.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            showLoadingDialog(resources.getString(R.string.loading))
        }


    }

}
