/*
 * Adds each activity to ActivityStack in onCreate and removes it in onDestroy, so the stack holds
 * only activities that are still alive.
 */
package com.jalvovio.base;

import android.app.Activity;
import android.os.Bundle;

import com.jalvovio.util.ActivityStack;

/**
 * 页面基类：打开时加入 ActivityStack，关闭时移出，退出应用时一起关闭。
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
