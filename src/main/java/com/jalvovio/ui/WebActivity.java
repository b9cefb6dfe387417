/*
 * Shows a web page in a WebView that keeps all navigation inside itself. The address comes from
 * the "deal" intent extra; with no extra, nothing is loaded. The page title fills the title bar,
 * and the progress bar shows while loading. The back area first walks back through the WebView's
 * history and only closes the page when there is none left.
 */
package com.jalvovio.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;

/**
 * 协议、服务说明等网页：加载 extra "deal" 给出的地址，标题取网页标题
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

	private WebView mWebView;
	private ProgressBar mProgressBar;
	private TextView mTitleLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		// Passes an empty title here, because onReceivedTitle fills the title once the page
		// reports it.
		BarUtils.setBar(this, "", R.drawable.cs_top_back, 0, true, false);
		mTitleLabel = (TextView) findViewById(R.id.title_bar_text);
		mProgressBar = (ProgressBar) findViewById(R.id.web_progressBar);
		mWebView = (WebView) findViewById(R.id.web_webView);
		findViewById(R.id.cs_left_layout).setOnClickListener(this);
		// JavaScript is on for every page loaded here, including pages reached from links.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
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
				mProgressBar.setProgress(newProgress);
				// Hides the bar once progress reaches 100 and shows it again for any later load.
				mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				mTitleLabel.setText(title);
			}
		});
		String deal = getIntent().getStringExtra("deal");
		if (deal != null) {
			mWebView.loadUrl(deal);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cs_left_layout) {
			// Steps back one page per tap, for example two links deep takes two taps to return to
			// the first page and a third tap to close.
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				finish();
			}
		}
	}
}
