/*
 * Shows a shop web page in a WebView. initData reads the "url" and "title" extras, sets the header
 * title and back button, configures the WebView, and loads the url or a fixed shop address when
 * none is given. MarketWebViewClient keeps link navigation inside the WebView and shows a loading
 * indicator from page start until page finish. Downloads are handed to another app through an
 * ACTION_VIEW intent. The back key walks the WebView history before leaving, and onDestroy stops
 * and destroys the WebView.
 */
package com.zaldalor.pinan.activitys.market;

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
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;

/**
 * 商城网页界面
 */
public class MarketNetActivity extends BaseMvpActivity{

	private String url;
	@BindView(R.id.tv_title)
	TextView mTitle;
	private WebView webView;
	private ImageView backButton;
	private String title;

	/**
	 * Empty; initData looks up the views, so the layout from getLayoutView has to be inflated
	 * before it runs.
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {


	}

	@Override
	protected void initData() {
		// Either extra may be null: an empty url falls back to the default address below, and a
		// null title leaves the header blank.
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		backButton = (ImageView)super.findViewById(R.id.iv_back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView)findViewById(R.id.Webkit_view);
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);//关键点
		webSettings.setSupportMultipleWindows(false);
		webSettings.setSupportZoom(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
	     webView.setWebViewClient(new MarketWebViewClient());
               // The argument is a percentage, so 5 asks for a 5 percent starting scale; zoom
               // support enabled above lets the user change it.
               webView.setInitialScale(5);


		              //禁止webView对本地文件的操作
                webSettings.setAllowFileAccess(false);
                webSettings.setAllowContentAccess(false);
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
		              //开启JavaScript支持
		              webSettings.setJavaScriptEnabled(true);
		              webSettings.setDomStorageEnabled(true);
		              // Every load goes to the network, so pages are fetched fresh each time.
		              webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		              mTitle.setText(title);
		              webView.setWebChromeClient(new  WebChromeClient(){
		            	  @Override
		            	public void onReceivedTitle(WebView view, String titlee) {
		            		super.onReceivedTitle(view, titlee);
		            		
		            	}
		              });


		              //装载下载链接
                webView.setDownloadListener(new DownloadListener() {
		                  @Override
		                  public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		                      // 用手机自带的浏览器下载
		                      Uri uri = Uri.parse(url);
		                      // The download url is opened by whichever app handles ACTION_VIEW
		                      // for it; startActivity throws ActivityNotFoundException if no app
		                      // can handle the uri.
		                      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		                      startActivity(intent);
		                  }
		              });
		              // isEmpty is true for both null and "", so both cases load the default shop
		              // page.
		              if(TextUtils.isEmpty(url)){
		                  webView. loadUrl( "http://m.shop.example" );
		              }else{
		                  webView. loadUrl(url);
		              }

		          }
		            @Override
		          public boolean onKeyDown( int keyCode, KeyEvent event) {
		              // Back first goes one step back in the WebView history; only when there is
		              // no history does the key reach the activity and close it.
		              if ((keyCode == KeyEvent. KEYCODE_BACK) && webView.canGoBack() ) {
		                  webView.goBack();
		                    return true ;
		           }
		             return super .onKeyDown(keyCode, event);
		       }


	     @Override
	     protected void onDestroy() {
	    	  // The WebView is torn down first; hideLoading then clears any loader left up by a
	    	  // page still loading.
	    	  releaseWebView();
		     hideLoading();
		      super.onDestroy();
		   }
	      /**
		* 销毁浏览器
		*/
		private void releaseWebView() {
			   if (webView != null) {
				     webView.setVisibility(View.GONE);
				     webView.stopLoading();
				     webView.destroy();
				     // Nulling the field makes a repeated call take the else branch instead of
				     // touching a destroyed WebView.
				     webView = null;
				 Logger.i("zhw","浏览器已关闭");
				   }else{
					Logger.i("zhw","浏览器为空" );
				   }
				 }
	     


		@Override
		protected BasePresenter2 newPresenter() {
			// No presenter is used; the screen works only through the WebView.
			return null;
		}

		@Override
		protected int getLayoutView(Bundle savedInstanceState) {
			return R.layout.activity_bg_webview;
		}

	public class MarketWebViewClient extends WebViewClient {

		  @Override
		public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}

		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                  // Every requested url loads in the same WebView, and returning true keeps
                  // navigation in the app rather than opening an external browser.
                  view.loadUrl(url);
                  return true ;
             }

		  @Override
		  public void onPageFinished(WebView view, String url) {
			  super.onPageFinished(view, url);
			  hideLoading();
		  }

		  @Override
		  public void onPageStarted(WebView view, String url, Bitmap favicon) {
			  super.onPageStarted(view, url, favicon);
			  // Paired with hideLoading in onPageFinished, so the loader covers each page load.
			  showLoading(getResources()
					  .getString(R.string.loading));
		  }
	}


}
