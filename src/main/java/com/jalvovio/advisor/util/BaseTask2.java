package com.jalvovio.advisor.util;

import android.content.Context;

import com.jalvovio.base.BaseTask1;

import org.json.JSONObject;

/**
 * 顾问端的 JSON 请求，与 BaseTask1 相同。
 */
public abstract class BaseTask2 extends BaseTask1 {

	public BaseTask2(Context context, String url, JSONObject body, String method) {
		super(context, url, body, method);
	}

	public BaseTask2(boolean needLogin, Context context, String url, JSONObject body, String method) {
		super(needLogin, context, url, body, method);
	}
}
