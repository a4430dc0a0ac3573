/*
 * Shows a titled web page inside the app. initData reads the title and address from the launching
 * Intent, configures the WebView and loads the page. Links clicked in the page pass through
 * shouldOverrideUrlLoading: http and https links load in the same view, one download page is
 * blocked, and any other scheme goes to an external app. Load state travels through a static
 * Handler, where LOAD_ING shows the progress bar and LOAD_FINISH shows the page. The back key
 * steps back through web history before it closes the activity.
 */
package com.zaldalor.basemodule.webview;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldalor.basemodule.R;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;

import java.lang.ref.WeakReference;

/**
 * 【内嵌web】 <br/>
 *
 */
public class WebViewActivity extends BaseMvpActivity {

    /**
     * The handler is static and holds the activity only through a WeakReference, so queued
     * messages do not keep a finished activity in memory.
     */
    private static class WebViewHandler extends Handler {
        private final WeakReference<WebViewActivity> activityRef;

        WebViewHandler(WebViewActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // 按加载状态切换进度条与网页的显示
            if (null == activityRef.get() || activityRef.get().isFinishing()) {
                return;
            }
            // The message code decides which of the two views is shown; both views are swapped
            // together, so exactly one of them is visible after each message.
            switch (msg.what) {
                case LOAD_FINISH:
                    // Both views are assigned only in initData, so a message that arrives before
                    // that, or after initData returned early, changes nothing.
                    if (activityRef.get().progressBar != null && activityRef.get().webView != null) {
                        activityRef.get().progressBar.setVisibility(View.INVISIBLE);
                        activityRef.get().webView.setVisibility(View.VISIBLE);
                    }
                    break;
                case LOAD_ING:
                    if (activityRef.get().progressBar != null && activityRef.get().webView != null) {
                        activityRef.get().progressBar.setVisibility(View.VISIBLE);
                        activityRef.get().webView.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:

                    break;
            }
            // Called for every message, including unknown codes that fall through to default.
            super.handleMessage(msg);
        }
    }


    private ProgressBar progressBar;
    private TextView titleView;
    private WebView webView;
    /**
     * One handler per activity instance; both WebView callbacks and showLoadingAndLoad post to it.
     */
    private WebViewHandler handler = new WebViewHandler(this);

    /**
     * Message codes read by WebViewHandler: 0 means the page finished and 1 means a load has
     * started.
     */
    private static final int LOAD_FINISH = 0;
    private static final int LOAD_ING = 1;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.base_web_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        // The back icon closes the activity directly, skipping the web history that onKeyDown
        // walks.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {

        // With no Intent, webView and progressBar stay null, which is why the handler and
        // onKeyDown check them before use.
        if(getIntent() == null) {
            return;
        }
        // 页面标题与要加载的地址
        String titleName = getIntent().getStringExtra("title");
        // Both values come from the extras "title" and "webViewUrl"; an extra that is absent gives
        // null.
        String webViewUrl = getIntent().getStringExtra("webViewUrl");
        // titleView was found in initView, so initData relies on initView having run first.
        titleView.setText(titleName);
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        WebSettings webSettings = webView.getSettings();
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        // 页面自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // JavaScript is enabled so that scripted pages work; their alert and confirm dialogs go
        // through the WebChromeClient below.
        webSettings.setJavaScriptEnabled(true);
        // 设置缓存方式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 滚动条覆盖在内容区内
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 设置 WebChromeClient
        webView.setWebChromeClient(new WebChromeClient() {
            // 该方法可以拦截网页JS弹出框，并自定义弹窗样式，如果不想拦截JS弹窗就调用父类的该方法。
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning the parent result keeps the default alert dialog; the same holds for
                // confirm below.
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Posted after every finished page, so the progress bar hides and the page shows
                // whether the load was the first one or a followed link.
                handler.sendEmptyMessage(LOAD_FINISH);
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 非http链接交给外部应用打开，http链接在当前页面加载
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    // For example, a link with a custom scheme is handed to openExternalUrl, and
                    // returning true stops the WebView from trying to load it.
                    openExternalUrl(url);
                    return true;
                } else {
                    // 京东下载页不在当前页面加载
                    if (url.startsWith("http://h5.m.jd.com/active/download/download.html")) {
                        // Returning true with no other action means this page is neither loaded
                        // nor opened anywhere.
                        return true;
                    }else {
                        // Posts LOAD_ING so the page is hidden behind the progress bar while the
                        // new address loads.
                        showLoadingAndLoad(view, url);
                        return false;
                    }
                }
            }

        });

        // A colour of 0 is fully transparent, so the layout behind the WebView shows through until
        // the page draws.
        webView.setBackgroundColor(0);
        // The first load posts no LOAD_ING, so only links followed later switch the progress bar
        // on.
        webView.loadUrl(webViewUrl);

    }

    private void showLoadingAndLoad(WebView view, String url) {
        handler.sendEmptyMessage(LOAD_ING);
        view.loadUrl(url);
    }


    /**
     * 用外部应用打开非http链接（需已安装京东）
     * @param url 链接地址
     */
    public void openExternalUrl(String url) {
        // The view intent is sent only when a fixed package is installed; otherwise isAppInstalled
        // opens a market page and the link itself is dropped.
        if(isAppInstalled("com.jingdong.app.mall")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // No handler exists for an unknown scheme, so startActivity would throw
            // ActivityNotFoundException, which is not caught here.
            startActivity(intent);
        }
    }

    /**
     * 用于运行时判断需要的软件在是否被安装, 根据包名判断；未安装时打开应用市场
     * @param packageName 包名
     * @return true:已安装  false:未安装
     */
    public boolean isAppInstalled(String packageName) {
        // Null or empty names return false at once and open nothing.
        if(packageName != null && !"".equals(packageName)) {
            try {
                // Success means the package is known to the package manager; a missing package
                // throws NameNotFoundException and moves to the catch block.
                getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Besides returning false, this opens the store page for the package, so a caller
                // that only wants a check still launches another screen.
                startActivity(intent);
                return false;
            }
        } else {
            return false;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果webView能回退
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            // 回退，并且不执行该页面以下的代码(！必须return)
             webView.goBack();
            // Returning true consumes the key, so the activity stays open while web history
            // remains.
            return true;
        } else {
            // 执行该页面以下代码
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected BasePresenter2 newPresenter() {
        // The page has no presenter, so it returns null.
        return null;
    }
}
