/*
 * Thin wrapper that forwards a debug message and its tag to android.util.Log.d.
 */
package com.jalvovio.tools;

import android.util.Log;

public class LogUtils {

	public static void LogD(String tag, String msg) {
		Log.d(tag, msg);
	}
}
