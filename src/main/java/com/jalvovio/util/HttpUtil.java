/*
 * Reports whether the device has an active, connected network.
 */
package com.jalvovio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class HttpUtil {

	// 是否有可用网络
	public static boolean netWorkStatus(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network at all, which returns false the same
		// as a network that is not yet connected.
		return info != null && info.isConnected();
	}
}
