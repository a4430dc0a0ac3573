/*
 * Hosts a WebView that loads the page named by the launching Intent's "url" extra and behaves
 * differently depending on its int "type" extra. initData reads both extras, sets up the WebView
 * (JavaScript and DOM storage on, no cache), attaches the page client, chrome client and download
 * listener, then starts the load. The chrome client pushes the page title and load progress into
 * the header views, and downloads are passed to another app through ACTION_VIEW. The back key
 * steps through WebView history before closing. onDestroy tears the WebView down and, for type 1,
 * opens HomeActivity.
 */
package com.zaldalor.pinan.about;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.util.PreferenceUtils2;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.view.FloatingActionButton;

/**
 * 用于加载显示页面的公共模块
 *
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/main/WebViewActivity")
public class WebViewActivity extends BaseMvpActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Read from the "type" extra, which defaults to -1. initView shows the floating button only
     * for 1001 or 1002, and onDestroy opens HomeActivity only for 1.
     */
    private int type;
    private String url;
    private FloatingActionButton insuranceFab;
    /**
     * Kept so onDestroy can build its Intent with this activity as the Context.
     */
    private WebViewActivity activity = this;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_webview;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        progressBar = findViewById(R.id.pb_load_progress);
        titleText = findViewById(R.id.tv_title);
        webView = findViewById(R.id.wv_network);
        insuranceFab = findViewById(R.id.insurance_fab);
        insuranceFab.setOnClickListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        if (type == 1001 || type == 1002) {
            insuranceFab.setVisibility(View.VISIBLE);
        } else {
            insuranceFab.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        // 不记录查询参数，其中可能带有 token
        Logger.d("WebViewActivity:initData:murl:" + (url == null ? null : url.split("\\?")[0]));
        // When the extra is absent, -1 matches neither the 1 check nor the 1001/1002 check.
        type = getIntent().getIntExtra("type", -1);
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setSupportZoom(true);
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With LOAD_NO_CACHE, every page and resource is fetched from the network instead of the
        // cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        // The client, chrome client and download listener are attached before loadUrl so that even
        // the first navigation goes through them.
        PageWebViewClient vClient = new PageWebViewClient();
        webView.setWebViewClient(vClient);
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(downloadListener);
        webView.loadUrl(url);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.insurance_fab:
                Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                // Each tap starts a new instance of this activity with the stored token as a query
                // parameter. The Intent carries no "type" extra, so the new instance falls back to
                // -1 and hides its own button.
                intent.putExtra("url", "https://api.vendor.example/partner/state.action?token=" + PreferenceUtils2.getString("pref_token", ""));
                startActivity(intent);
                break;
        }
    }

    /**
     * 对 浏览器的BACK键 进行监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back goes to the previous page and consumes the key by
        // returning true. On the first page the activity finishes instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();//返回上一个页面
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only type 1 opens HomeActivity when this page goes away, so closing it lands the user on
        // the home screen.
        if (type == 1) {
            Intent mintent = new Intent(activity, HomeActivity.class);
            startActivity(mintent);
        }
        destroyWebView();
    }

    // 关闭页面
    public void closePage() {
        finish();
    }

    /**
     * 对WebView进行销毁
     */
    private void destroyWebView() {
        // stopLoading runs before destroy so no load is still running when the WebView is freed.
        // Nulling the field makes a repeated call take the "empty" branch.
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.stopLoading();
            webView.setVisibility(View.GONE);
            webView.destroy();
            webView = null;
            Logger.d("WebViewActivity:stopLoadWebView:浏览器已关闭");
        } else {
            Logger.d("WebViewActivity:stopLoadWebView:浏览器为空");
        }
    }

    /**
     * 加载网页
     */
    public class PageWebViewClient extends WebViewClient {

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL with a scheme returns false, which lets the WebView load it itself. A
            // scheme-less URL is loaded by hand and then returns true.
            Uri uri = Uri.parse(url);

            if (uri.toString().contains("http://devserver.example")) {
            }

            if (uri.toString().contains("https://devserver.example")) {
            }

            if (!TextUtils.isEmpty(uri.getScheme())) {
                return false;
            }
            view.loadUrl(url);//加载新的页面
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The header is also set from the finished page's title, in case onReceivedTitle did
            // not fire or gave a different title.
            titleText.setText(view.getTitle());
            super.onPageFinished(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            titleText.setText(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar disappears once progress reaches 100. Any lower value makes it visible again
            // and updates it, so a new navigation brings it back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    };

    /**
     * Nothing is downloaded inside the activity. Each download URL is handed to whichever app
     * answers an ACTION_VIEW Intent for it.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };
}
