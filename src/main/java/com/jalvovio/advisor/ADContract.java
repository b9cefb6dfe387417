/*
 * Shows the advisor's contract page from the server in a WebView, addressed by the stored user id.
 */
package com.jalvovio.advisor;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.bean.Contants2;
import com.jalvovio.finance.R;
import com.jalvovio.verify.ShareHelper;

/**
 * 我的合同：服务器给出的理财师合同页
 */
public class ADContract extends BaseActivityAd {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_contract);
		initActionBarWithTitle("我的合同");
		WebView webView = (WebView) findViewById(R.id.ad_contract_webView);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// A default WebViewClient keeps link taps inside this WebView instead of handing them to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(Contants2.AD_CONTRACT + ShareHelper.getUserId(this));
	}
}
