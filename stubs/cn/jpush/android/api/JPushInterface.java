// Stand-in for the push client SDK's JPushInterface (cn.jpush.android.api), which is served only as an
// Android library archive and needs the push service. Calls are accepted and nothing is sent.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
