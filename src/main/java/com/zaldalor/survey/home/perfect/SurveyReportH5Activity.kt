/*
 * Shows the survey answer report page in a WebView, with JavaScript enabled and a bridge object
 * exposed to the page as "surveyReportInterface". The page's answers come back through submit,
 * which posts them to createReport and opens SurveyReportPerfectActivity on success. Links on the
 * report's own scheme, host and port stay inside the WebView, and any other link is handed to an
 * external app. A loading dialog covers each page load, and Back steps through the WebView history
 * before closing the screen.
 */
package com.zaldalor.survey.home.perfect

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zaldalor.commonlibrary.dialog.TipDialog
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.survey.R
import com.zaldalor.survey.api.SurveyApi
import com.zaldalor.survey.home.perfect.js.SurveyReportCallback
import com.zaldalor.survey.home.perfect.js.SurveyReportInterface
import kotlinx.android.synthetic.main.survey_activity_survey_report_h5.*

/**
 * 答题报告的h5页面
 */
class SurveyReportH5Activity : AbsActivity(), SurveyReportCallback {

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.survey_activity_survey_report_h5
    }

    private var surveyId: Long = 0

    // The survey id is appended directly, e.g. id 42 loads "...answerReport.html?id=42".
    private val reportPageUrl = "http://master.survey-app.example/mirror/answerReport.html?id="

    // Only scheme, host and port are compared, so any path or query on that origin counts as the
    // report. A null url gives false. The report URL has no explicit port (-1), so a link spelled
    // with ":80" does not match.
    private fun isReportPage(url: String?): Boolean {
        if (url == null) return false
        val target = Uri.parse(url)
        val report = Uri.parse(reportPageUrl)
        return report.scheme.equals(target.scheme, ignoreCase = true)
                && report.host.equals(target.host, ignoreCase = true)
                && report.port == target.port
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        surveyId = intent.getLongExtra("survey_id", 0)
        iv_back.setOnClickListener { finish() }
        webView.apply {
            // Passing true also wipes the on-disk cache, so each visit fetches the report fresh.
            clearCache(true)
            with(settings) {
                javaScriptEnabled = true
                blockNetworkImage = false
            }
            // Registered before loadUrl so the bridge is available to the very first page load.
            addJavascriptInterface(SurveyReportInterface(this@SurveyReportH5Activity), "surveyReportInterface")
            loadUrl(reportPageUrl + surveyId)
            webChromeClient = ReportChromeClient()
            webViewClient = ReportWebViewClient()
        }
    }

    inner class ReportChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }

    inner class ReportWebViewClient : WebViewClient() {
        /**
         * Always returns true, so the WebView never navigates on its own. Same-origin URLs are
         * reloaded explicitly, and an external link with no handling app is silently ignored.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (isReportPage(url)) {
                view?.loadUrl(url!!)
            } else if (url != null) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                }
            }
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Closes the dialog opened in onPageStarted, so each page load shows it exactly for
            // its duration.
            dismissLoadingDialog()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            showLoadingDialog(resources.getString(R.string.loading))
        }
    }

    override fun initData() {
    }

    // Called through SurveyReportCallback. The answer JSON is sent unparsed as the "answers"
    // field, with the survey id as "orderId".
    override fun submit(json: String) {
        //接口实现
        val map = HashMap<String, String>()
        map["orderId"] = surveyId.toString()
        map["answers"] = json
        showLoadingDialog("正在提交...")
        HttpUtils.getInstance().create(SurveyApi::class.java)
                .createReport(map)
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(bindToLifecycle())
                .subscribe(object : BaseObserver<String>() {
                    override fun handleResult(response: BaseResponse<String>) {
                        when {
                            // Finishing after the launch keeps Back from returning to the answer
                            // page.
                            response.isOk() -> startActivity(Intent(this@SurveyReportH5Activity, SurveyReportPerfectActivity::class.java).apply {
                                putExtra("survey_id", surveyId)
                            }).also { finish() }
                            // This one server code gets a modal dialog whose confirm closes the
                            // screen; any other failure shows the server's message as a toast.
                            response.code == 230019 -> TipDialog(this@SurveyReportH5Activity).apply {
                                setMessage("该订单已取消，如有疑问请联系公司客服")
                                setConfirmListener({ finish() })
                                show()
                            }
                            else -> showToast(response.msg)
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // Hides the "正在提交..." dialog once the request stream completes.
                        dismissLoadingDialog()
                    }
                })
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
