/*
 * Sends a parameter list as a URL-encoded form body through HttpTask; subclasses supply only
 * getData.
 */
package com.jalvovio.base;

import android.content.Context;

import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 表单请求 (application/x-www-form-urlencoded)。结果码见 HttpTask：2 有回复，16 重试，其他失败。
 */
public abstract class BaseTask extends HttpTask {

	private final List<NameValuePair> params;

	public BaseTask(Context context, String url, List<NameValuePair> params, String method) {
		this(false, context, url, params, method);
	}

	public BaseTask(boolean needLogin, Context context, String url, List<NameValuePair> params, String method) {
		super(needLogin, context, url, method);
		this.params = params;
	}

	@Override
	String body() {
		// Null params means no body, and HttpTask then sends zero bytes.
		if (params == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		try {
			for (NameValuePair pair : params) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Each name and value is percent-encoded as UTF-8 and the pairs are joined with
				// '&': ("q","a b") and ("n",null) give "q=a+b&n=".
				sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
				if (pair.getValue() != null) {
					sb.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	@Override
	String contentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}
}
