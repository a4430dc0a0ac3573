/*
 * Shows the surveyor agreement in a WebView, loaded from the "webUrl" intent extra. initView sets
 * up the WebView, and initData then reads the URL and loads it if it is not empty. Every link is
 * loaded in the same WebView. The header shows each page's title. A loading dialog stays up from
 * each page start to its finish, and back steps through page history before closing the screen.
 */
package com.zaldalor.survey.join

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.survey.R

/**
 * 勘测员协议
 */
class SurveyAgreementActivity : AbsActivity() {
    private lateinit var backView: ImageView

    private lateinit var titleView: TextView

    /**
     * Stays empty until initData reads the intent. An empty value means nothing is loaded and the
     * string resource title stays.
     */
    private var webUrl: String = ""

    override fun getLayoutView(bundle: Bundle?): Int = R.layout.survey_activity_survey_agreement

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(bundle: Bundle?) {
        backView = findViewById(R.id.iv_back)!!
        titleView = findViewById(R.id.tv_title)!!
        titleView.text = getString(R.string.survey_agreement_title)

        val webView = findViewById<WebView>(R.id.webView)!!
        val settings = webView.settings
        // Local file access is off, and the cache mode makes every load go to the network.
        settings.setAllowFileAccess(false)
        settings.setSupportZoom(true)

        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.webChromeClient = chromeClient
        webView.webViewClient = SurveyAgreementWebClient()
        //启用javascript
        settings.javaScriptEnabled = true
        //启用图片加载
        settings.blockNetworkImage = false
    }

    override fun initData() {
        backView.setOnClickListener { onBackPressed() }
        // The intent must carry a "webUrl" string; if it is absent, the !! throws and the screen
        // cannot start.
        webUrl = intent.getStringExtra("webUrl")!!
        Log.d("SurveyAgreement", "mWebUrl: " + webUrl)
        if (webUrl.isNotEmpty()) {
            findViewById<WebView>(R.id.webView)!!.loadUrl(webUrl)
        }
    }

    /**
     * Web 客户端
     */
    private val chromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // Replaces the string resource title set in initView once the page reports its own
            // title.
            titleView.text = title
        }
    }

    /**
     * Walks back through the WebView history first; the activity closes only when there is no
     * earlier page.
     */
    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.webView)!!
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }


    inner class SurveyAgreementWebClient : WebViewClient() {
        /**
         * Loads every URL in this same WebView and returns true, so links never leave the app.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view?.loadUrl(url!!)
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Paired with the show in onPageStarted; each page start and finish opens and closes
            // the dialog once.
            dismissLoadingDialog()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            showLoadingDialog(resources.getString(R.string.loading))
        }


    }
}
