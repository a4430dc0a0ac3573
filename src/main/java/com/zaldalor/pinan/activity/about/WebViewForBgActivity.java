/*
 * Shows a web page in an embedded WebView and opens either a fixed site or a caller-supplied URL,
 * chosen by the "sex" intent extra. The same value decides whether the title bar shows the page's
 * own title or a fixed title. A WebViewClient keeps link navigation inside the view and shows a
 * loading dialog from page start until page finish. A WebChromeClient supplies titles, and
 * downloads are handed to another app. The back key steps through browser history before it leaves
 * the activity.
 */
package com.zaldalor.pinan.activity.about;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;

/**
 * 活动界面
 *
 */
public class WebViewForBgActivity extends BaseActivity {
	private WebView browser;
	/**
	 * Mode taken from the "sex" extra, default 1. Mode 1 always loads the fixed site, modes 2 and
	 * 3 load mUrl as given, and any other mode loads mUrl unless it is empty. Modes 2, 3 and 4
	 * show the page title; every other mode shows the fixed title.
	 */
	private int sex;
	private TextView mTv;
	/**
	 * Target address from the "url" extra; it may be null when the caller passes none.
	 */
	private String mUrl;
	private ImageView mBack;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_bg_webview);
		//传递值：表明点击的是哪
		sex = super.getIntent().getIntExtra("sex",1);
		mUrl = super.getIntent().getStringExtra("url");
		mBack = (ImageView) super.findViewById(R.id.iv_back);
		// The on-screen back icon closes the activity at once without walking the browser history,
		// unlike the hardware back key.
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		browser = (WebView) findViewById(R.id.Webkit_view);
		//获得WebSettings对象，设置WebSettings
		WebSettings ws = browser.getSettings();
		// 设置使页面布局居中  
		ws.setUseWideViewPort(true);
		//不启用多窗口，新窗口链接在当前页面打开
		ws.setSupportMultipleWindows(false);
		//支持缩放
		ws.setSupportZoom(true);
		//是否阻塞加载网络图片  
		ws.setBlockNetworkImage(false);
		//设置是否允许 WebView 使用 File 协议 
		ws.setAllowFileAccess(false);
		//是否支持javaScript
		ws.setJavaScriptEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		//呼出webview
		webNotify wc = new webNotify();
		// Must be installed before loadUrl so that the first page load already shows the loading
		// dialog.
		browser.setWebViewClient(wc);
		
		// 获取界面元素title
		mTv = (TextView) super.findViewById(R.id.tv_title);
		
		// 对程序的整个窗口发生作用
		WebChromeClient wvcc = new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				Log.d("ANDROID_LAB", "TITLE=" + title);
				// For example, mode 4 with an empty mUrl loads the fixed site but still shows that
				// page's own title, while mode 1 always shows the fixed title.
				if (sex == 3 || sex == 2 || sex == 4) {
					mTv.setText(title);
				} else {
					mTv.setText("频安行车官网");
				}
			}

		};
		browser.setWebChromeClient(wvcc);
		// The WebView does not save files itself; the download URL goes to whatever app handles
		// ACTION_VIEW for it.
		browser.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		if (sex == 1) {
			browser.loadUrl("http://m.carsite.example");
		}else if (sex == 2) {
			browser.loadUrl(mUrl);
		} else if (sex == 3) {
			browser.loadUrl(mUrl);
		} else {
			// 没有传入地址时打开默认页面
			if(TextUtils.isEmpty(mUrl)){
				browser.loadUrl("http://m.carsite.example");
			}else{
				browser.loadUrl(mUrl);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled, and only while history exists; otherwise the default
		// handling closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && browser.canGoBack()) {
			browser.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public class webNotify extends WebViewClient {
		public void onReceivedHttpAuthRequest(WebView view,
				HttpAuthHandler handler, String host, String realm) {
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}

		/**
		 * Loading the URL in this view and returning true keeps followed links inside the WebView
		 * instead of sending them to an external browser.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		/**
		 * Pairs with onPageStarted; a redirect can start and finish several loads, each showing
		 * and then dismissing the dialog.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			dismissCustomDialog();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showCustomDialog(R.string.loading);
		}
	}
	
}
