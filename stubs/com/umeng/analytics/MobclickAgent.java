// Stand-in for the analytics SDK's MobclickAgent (com.umeng.analytics), which is not served on Maven
// Central. Calls are accepted and nothing is sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
