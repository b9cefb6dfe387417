/*
 * Sends a JSONObject's text as the request body through HttpTask.
 */
package com.jalvovio.base;

import android.content.Context;

import org.json.JSONObject;

/**
 * JSON 请求 (application/json)。结果码见 HttpTask：2 有回复，16 重试，其他失败。
 */
public abstract class BaseTask1 extends HttpTask {

	private final JSONObject body;

	public BaseTask1(Context context, String url, JSONObject body, String method) {
		this(false, context, url, body, method);
	}

	public BaseTask1(boolean needLogin, Context context, String url, JSONObject body, String method) {
		super(needLogin, context, url, method);
		this.body = body;
	}

	// 回复为 JSON 数组的接口；请求相同，正文原样交给 getData
	public void executeJsonArrayRequest() {
		execute();
	}

	@Override
	String body() {
		// A null body means no body, and HttpTask then sends zero bytes for a non-GET method.
		return body == null ? null : body.toString();
	}

	@Override
	String contentType() {
		return "application/json; charset=UTF-8";
	}
}
