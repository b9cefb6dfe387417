/*
 * Shows the static WeChat official account page, and its toolbar back button closes the screen.
 */
package com.jalvovio.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;

/**
 * 关注微信公众号的说明页
 */
public class CsWeChatActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout mLeftLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_wechat);
		BarUtils.setBar(this, "微信公众号", R.drawable.cs_top_back, 0, true, false);
		mLeftLayout = (RelativeLayout) findViewById(R.id.cs_left_layout);
		mLeftLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cs_left_layout) {
			finish();
		}
	}
}
