/*
 * Shows a web page given by the node_url extra, with an optional title, a progress bar and in-page
 * back navigation.
 */
package com.jalvovio.advisor;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.finance.R;

/**
 * 功能:资讯详情（顾问端与客户端共用），extra node_url 为网页地址，title 为标题（可无）
 */
public class ADNewsDetailActivity extends BaseActivityAd {
	private WebView mWebView;
	private ProgressBar mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_news_detail);
		String title = getIntent().getStringExtra("title");
		// Without a title extra, the default detail title is used.
		initActionBarWithTitle(title != null ? title : "资讯详情");
		mProgress = (ProgressBar) findViewById(R.id.ad_detail_progress);
		mWebView = (WebView) findViewById(R.id.ad_detail_webView);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		// JavaScript is enabled so scripted pages run inside the view.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading every link in this view adds it to the history that onKeyDown walks back
				// through.
				view.loadUrl(url);
				return true;
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgress.setProgress(newProgress);
				// The bar is hidden once loading reaches 100.
				if (newProgress == 100) {
					mProgress.setVisibility(View.GONE);
				}
			}
		});
		mWebView.loadUrl(getIntent().getStringExtra("node_url"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first and leaves the screen only when there is no
		// history left.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
