/*
 * Holds one CookieStore in a static field that the whole process shares. Each setCookieStore call
 * replaces it, and it is lost when the process ends.
 */
package com.jalvovio.advisor.util;

import android.content.Context;

import org.apache.http.client.CookieStore;

/** 保存论坛登录后的 Cookie，未登录论坛时为 null。 */
public class CookieUtils {

	private static CookieStore cookieStore;

	public static void setCookieStore(Context context, CookieStore store) {
		cookieStore = store;
	}

	public static CookieStore getCookieStore() {
		return cookieStore;
	}
}
