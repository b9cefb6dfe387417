package com.jalvovio.util;

import android.content.Context;

/** 与 HttpUtils_2 相同（ADLogin 里 HttpUtils_2 这个名字已被 xUtils 占用）。 */
public class HttpUtil {

	public static boolean netWorkStatus(Context context) {
		return HttpUtils_2.netWorkStatus(context);
	}
}
