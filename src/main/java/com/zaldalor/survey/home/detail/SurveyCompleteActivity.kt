/*
 * Shows a finished survey's report as a mobile web page in a WebView, built from the survey id in
 * the launching intent. initView configures the WebView and installs two clients: one copies each
 * page title into the title bar, and the other keeps link clicks inside the WebView and brackets
 * each page load with a loading dialog. initData then builds the report URL and starts the load.
 * Back steps through the WebView's history before it leaves the screen.
 */
package com.zaldalor.survey.home.detail

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.survey.R
import com.zaldalor.survey.bean.SurveyDetailBean
import com.zaldalor.survey.home.detail.contract.SurveyDetailViewContract
import com.zaldalor.survey.home.detail.presenter.SurveyDetailPresenter

/**
 * @describe 查勘完成
 */
@Route(path = "/survey/SurveyCompleteActivity")
class SurveyCompleteActivity : AbsMvpActivity<SurveyDetailPresenter>(),View.OnClickListener,SurveyDetailViewContract.View2 {

    private var surveyId = 0L

    override fun newPresenter(): SurveyDetailPresenter {
        return createPresenter()
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.survey_activity_survey_complete
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener(this)
        // The cache is cleared, disk files included, before anything loads.
        findViewById<WebView>(R.id.webView)!!.clearCache(true)
        val webSetting:WebSettings = findViewById<WebView>(R.id.webView)!!.settings
        // JavaScript and DOM storage are on and file access is off. Pinch zoom is allowed, while
        // the on-screen zoom buttons stay hidden.
        webSetting.javaScriptEnabled = true
        webSetting.blockNetworkImage = false
        webSetting.loadsImagesAutomatically = true
        webSetting.domStorageEnabled = true
        webSetting.allowFileAccess = false
        webSetting.setSupportZoom(true)
        webSetting.builtInZoomControls = true
        webSetting.useWideViewPort = true
        webSetting.displayZoomControls = false
        findViewById<WebView>(R.id.webView)!!.webChromeClient = TitleChromeClient()
        findViewById<WebView>(R.id.webView)!!.webViewClient = PageWebViewClient()
    }

    protected fun createPresenter(): SurveyDetailPresenter {
        return SurveyDetailPresenter(this)
    }

    override fun initData() {
        // A missing survey_id extra gives 0, and a report URL is still loaded for id 0.
        surveyId = intent.getLongExtra("survey_id",0L)
        //查勘id-H5 type=m
        val url = "http://reports.example/report/${surveyId}?type=m"
        findViewById<WebView>(R.id.webView)!!.loadUrl(url)
    }

    override fun showDetail(surveyDetailBean: SurveyDetailBean) {}

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
        }
    }

    inner class PageWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Every navigation is loaded in this same WebView; returning true tells the WebView
            // that the app handled it. A null url throws here.
            view?.loadUrl(url!!)
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            dismissLoadingDialog()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Each page start, including followed links, shows the loading dialog that
            // onPageFinished dismisses.
            super.onPageStarted(view, url, favicon)
            //开始加载
            showLoadingDialog(resources.getString(R.string.loading))
        }

    }

    inner class TitleChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            findViewById<TextView>(R.id.tv_title)!!.text = title
        }
    }

    override fun onBackPressed() {
        if (findViewById<WebView>(R.id.webView)!!.canGoBack()) {
            findViewById<WebView>(R.id.webView)!!.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
