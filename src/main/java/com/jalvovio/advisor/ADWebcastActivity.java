package com.jalvovio.advisor;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.bean.Contants;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpUtils_2;
import com.jalvovio.util.Utils;

/**
 * 功能:学院--直播，在网页中打开直播页面
 */
public class ADWebcastActivity extends BaseActivityAd {
	private WebView mWebView;
	private ProgressBar mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_news_detail);
		initActionBarWithTitle("直播");
		mProgress = (ProgressBar) findViewById(R.id.ad_detail_progress);
		mWebView = (WebView) findViewById(R.id.ad_detail_webView);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgress.setProgress(newProgress);
				if (newProgress == 100) {
					mProgress.setVisibility(View.GONE);
				}
			}
		});
		if (HttpUtils_2.netWorkStatus(this)) {
			mWebView.loadUrl(Contants.HOST + "/page/webcast");
		} else {
			Utils.showToast(this, "网络未连接,请链接网络");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
