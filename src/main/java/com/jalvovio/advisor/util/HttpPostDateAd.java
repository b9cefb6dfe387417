package com.jalvovio.advisor.util;

import android.content.Context;

import com.jalvovio.util.HttpPostDate;

import org.json.JSONObject;

/** 理财师端的请求参数，与 HttpPostDate 中的同名方法相同。 */
public class HttpPostDateAd {

	public static JSONObject setUserData(Context context, int flag) {
		return HttpPostDate.setUserData(context, flag);
	}
}
