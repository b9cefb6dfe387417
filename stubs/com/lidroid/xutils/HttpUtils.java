/*
 * Runs each request on a new thread through one shared DefaultHttpClient and posts the outcome to
 * the main looper: status 300 or above, or any exception, reaches onFailure, else the body string
 * reaches onSuccess.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Stands in for xUtils' HttpUtils (the library isn't served as a plain jar): sends the request
 * through httpclient's DefaultHttpClient on a worker thread (so callers can read its cookie store
 * afterwards) and calls the callback on the main thread with the body as a String.
 */
public class HttpUtils {

	private final DefaultHttpClient httpClient = new DefaultHttpClient();

	public HttpClient getHttpClient() {
		return httpClient;
	}

	/**
	 * Returns nothing in this stub, unlike xUtils, whose send returns an HttpHandler for
	 * cancelling the request.
	 */
	public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, null, callBack);
	}

	/** Sends the params' fields as a form body (POST and PUT). */
	@SuppressWarnings("unchecked")
	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpUriRequest request = request(method, url);
					if (params != null && request instanceof HttpEntityEnclosingRequestBase) {
						((HttpEntityEnclosingRequestBase) request).setEntity(new UrlEncodedFormEntity(params.getBodyParams(), "UTF-8"));
					}
					HttpResponse response = httpClient.execute(request);
					int status = response.getStatusLine().getStatusCode();
					final String body = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), "UTF-8");
					if (status >= 300) {
						final HttpException e = new HttpException("HTTP " + status, null);
						main.post(new Runnable() {
							public void run() {
								callBack.onFailure(e, body);
							}
						});
						return;
					}
					main.post(new Runnable() {
						public void run() {
							callBack.onSuccess(new ResponseInfo<T>((T) body));
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						public void run() {
							callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
						}
					});
				}
			}
		}).start();
	}

	private static HttpUriRequest request(HttpRequest.HttpMethod method, String url) {
		switch (method) {
		case POST:
			return new HttpPost(url);
		case PUT:
			return new HttpPut(url);
		case DELETE:
			return new HttpDelete(url);
		default:
			return new HttpGet(url);
		}
	}
}
