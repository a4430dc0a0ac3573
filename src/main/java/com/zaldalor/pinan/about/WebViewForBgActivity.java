/*
 * Shows a WebView whose start page and header title both depend on the int "sex" extra. initData
 * reads "sex" (default 1) and "url", sets up the WebView, attaches the page client, chrome client
 * and download listener, then picks the page to load. Values 0, 2, 3 and 4 load the given url and
 * use the page's own title. Value 1 loads a fixed site, and any other value loads url unless it is
 * empty; both cases show a fixed title string. The page client shows the loading indicator when a
 * page starts and hides it when the page finishes. The views are assigned by
 * WebViewForBgActivity_ViewBinding.
 */
package com.zaldalor.pinan.about;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;

public class WebViewForBgActivity extends BaseMvpActivity {

    /**
     * The fields are package-visible because the generated binding class assigns them directly.
     */
    @BindView(R.id.Webkit_view)
    WebView browser;
    @BindView(R.id.tv_title)
    TextView mTitle;
    private String url;
    private int sex;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_bg_webview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // The default of 1 means a missing extra loads the fixed site and ignores any "url" extra.
        sex = getIntent().getIntExtra("sex", 1);
        url = getIntent().getStringExtra("url");
        WebSettings settings = browser.getSettings();
        settings.setUseWideViewPort(true);//是网页宽度自适应屏幕
        settings.setSupportMultipleWindows(false);
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        settings.setBlockNetworkImage(false);
        // 设置js可用
        settings.setJavaScriptEnabled(true);
        // LOAD_DEFAULT lets the WebView use cached content when it is valid.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        BgPageWebViewClient vClient = new BgPageWebViewClient();
        browser.setWebViewClient(vClient);
        browser.setWebChromeClient(chromeClient);
        browser.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // Examples: sex 3 loads url. Sex 7 with a null or empty url loads the fixed site, and sex
        // 7 with a url loads that url.
        switch (sex) {
            case 0:
                browser.loadUrl(url);
                break;
            case 2:
                browser.loadUrl(url);
                break;
            case 3:
                browser.loadUrl(url);
                break;
            case 4:
                browser.loadUrl(url);
                break;
            case 1:
                browser.loadUrl("http://m.vendor.example");
                break;
            default:
                if (TextUtils.isEmpty(url)) {
                    browser.loadUrl("http://m.vendor.example");
                } else {
                    browser.loadUrl(url);
                }
                break;
        }
    }

    /**
     * 对 浏览器的BACK键 进行监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first. On the first page the key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (browser.canGoBack()) {
                browser.goBack();//返回上一个页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The binding class hooks this up to the iv_back view through a debounced listener.
     */
    @OnClick(R.id.iv_back)
    public void close() {
        finish();
    }

    /**
     * 加载网页
     */
    public class BgPageWebViewClient extends WebViewClient {

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView. Returning true tells the WebView this
            // call has already handled the navigation.
            view.loadUrl(url);//加载新的页面
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The loading indicator comes from the base activity and uses the shared "loading"
            // string. onPageFinished hides it again.
            showLoading(mContext.getResources().getString(R.string.loading));
        }
    }

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Only 0, 2, 3 and 4 show the page's own title. Every other value, including the
            // default 1, shows the fixed website string.
            switch (sex) {
                case 0:
                    mTitle.setText(title);
                    break;
                case 2:
                    mTitle.setText(title);
                    break;
                case 3:
                    mTitle.setText(title);
                    break;
                case 4:
                    mTitle.setText(title);
                    break;
                default:
                    mTitle.setText(getResources().getString(R.string.officer_website));
                    break;
            }
        }
    };
}
