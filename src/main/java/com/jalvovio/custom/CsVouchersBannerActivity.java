/*
 * Shows the web page whose address comes from the "mImageUrl" extra, in a WebView with JavaScript
 * and zoom enabled. getData must run before init, because init loads mImageUrl right after
 * setWebView configures the view. The back key steps through page history before closing the
 * screen. A progress bar follows page loading.
 */
package com.jalvovio.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class CsVouchersBannerActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout backLayout;
    private ProgressBar progressBar;
    private WebView webview;
    private WebSettings settings;
    private TextView mtv;
	private Context mContext;
	private String mImageUrl;
	private RelativeLayout mLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_voucher_banner);
		mContext = this;
		getData();
		init();
		setListerner();
	}
	private void getData() {
		if(getIntent().getStringExtra("mImageUrl")!=null){
			mImageUrl = getIntent().getStringExtra("mImageUrl");
			
		}
		
	}
	private void init() {
		BarUtils.setBar(this, "详情", R.drawable.cs_top_back, 0, true, false);
		backLayout = (RelativeLayout) findViewById(R.id.cs_left_layout);
        mtv = (TextView) findViewById(R.id.title_bar_text);
		progressBar = (ProgressBar) findViewById(R.id.cs_web_progressBar);
		progressBar.setVisibility(View.GONE);
		webview = (WebView) findViewById(R.id.cs_web_webView);
        setWebView();
        webview.loadUrl(mImageUrl);
	}
	private void setListerner() {
		backLayout.setOnClickListener(this);
		
	}
	@Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		boolean isgoback;
		if(keyCode==KeyEvent.KEYCODE_BACK && webview.canGoBack()){
			webview.goBack();
			isgoback=true;
		}else{
			isgoback=super.onKeyDown(keyCode, event);	
		}
		return isgoback;
	}
	
	 private void setWebView(){

	        settings = webview.getSettings();
	        settings.setDefaultTextEncodingName("UTF-8");
	        settings.setJavaScriptEnabled(true);
	        settings.setSupportZoom(true);
	        settings.setBuiltInZoomControls(true);
	        // The wide viewport together with overview mode scales the page to fit the screen
	        // width on first load.
	        settings.setUseWideViewPort(true);
	        settings.setLoadWithOverviewMode(true);
	        webview.setWebViewClient(new WebViewClient() {
				
				@Override 
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
				
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
				}
				 
			 });
	        webview.setWebChromeClient(new WebChromeClient(){
	            @Override
	            public void onProgressChanged(WebView view, int progress) {
	                progressBar.setVisibility(View.VISIBLE);
	                progressBar.setProgress(progress);
	                if (progress == 100) {
	                    progressBar.setVisibility(View.GONE);
	                }
	            }
	        });
	    }
	 
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.cs_left_layout){
		    finish();
		}
		
	}

}
