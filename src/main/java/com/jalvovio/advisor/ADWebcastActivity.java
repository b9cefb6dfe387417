/*
 * Reuses the news-detail screen for the webcast page, writing title and page URL into the intent
 * before the parent's onCreate.
 */
package com.jalvovio.advisor;

import android.os.Bundle;

import com.jalvovio.bean.Contants;

/**
 * 功能:学院--直播，在网页中打开直播页面
 */
public class ADWebcastActivity extends ADNewsDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("title", "直播");
		getIntent().putExtra("node_url", Contants.HOST + "/page/webcast");
		super.onCreate(savedInstanceState);
	}
}
