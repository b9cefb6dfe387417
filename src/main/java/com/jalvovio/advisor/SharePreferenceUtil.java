/*
 * Wraps the private "advisor" SharedPreferences in one static instance; getSharePreferenceUtil
 * returns null until init runs, and init uses the application context.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 顾问端的 SharedPreferences，由 MyApplication 启动时初始化。
 */
public class SharePreferenceUtil {

	private static SharePreferenceUtil instance;
	private final SharedPreferences preferences;

	private SharePreferenceUtil(Context context) {
		preferences = context.getSharedPreferences("advisor", Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		instance = new SharePreferenceUtil(context.getApplicationContext());
	}

	public static SharePreferenceUtil getSharePreferenceUtil() {
		return instance;
	}
}
