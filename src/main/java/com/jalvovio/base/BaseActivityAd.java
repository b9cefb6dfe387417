/*
 * Sets up the shared advisor action bar: the title text, a back button routed to onBackClick, and
 * an optional right text button.
 */
package com.jalvovio.base;

import android.view.View;
import android.widget.TextView;

import com.jalvovio.finance.R;

/**
 * 顾问端页面基类。页面布局顶部 include @layout/ad_action_bar，setContentView 之后调用 initActionBar*：
 * 返回键调用 onBackClick，右边可选一个文字按钮。
 */
public class BaseActivityAd extends BaseActivity {

	public void initActionBarWithTitle(String title) {
		initActionBar(title, false, null, null);
	}

	/**
	 * With showRight false, rightText and listener are ignored and the right button stays GONE.
	 */
	public void initActionBar(String title, boolean showRight, String rightText, View.OnClickListener listener) {
		((TextView) findViewById(R.id.ad_bar_title)).setText(title);
		findViewById(R.id.ad_bar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackClick();
			}
		});
		TextView right = (TextView) findViewById(R.id.ad_bar_right_text);
		if (showRight) {
			right.setText(rightText);
			right.setOnClickListener(listener);
			right.setVisibility(View.VISIBLE);
		} else {
			right.setVisibility(View.GONE);
		}
	}

	/**
	 * Subclasses can override this to act on back before leaving; by default it only finishes the
	 * activity.
	 */
	protected void onBackClick() {
		finish();
	}
}
