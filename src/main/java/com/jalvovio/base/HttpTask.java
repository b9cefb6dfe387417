/*
 * Runs one HTTP exchange per execute(): request() builds and sends it on the AsyncTask thread
 * pool, and onPostExecute hands the result back to the subclass's getData on the main thread.
 * Subclasses provide only body() and contentType(), and request() calls them only for methods
 * other than GET.
 */
package com.jalvovio.base;

import android.content.Context;
import android.os.AsyncTask;

import com.jalvovio.util.HttpUtil;
import com.jalvovio.verify.ShareHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * BaseTask 和 BaseTask1 共用的请求过程：在后台线程发请求，在主线程调用 getData(result, resultOk)。
 * <p>
 * resultOk:
 * <ul>
 * <li>2 (RESULT_OK): 服务器有回复 (HTTP 2xx)。result 是回复正文，正文为空时为 null。</li>
 * <li>16 (RESULT_RETRY): HTTP 401 或 403，服务器不认这次的会话或 token，调用方重新取 token 或再发一次。</li>
 * <li>0 (RESULT_FAIL): 其他 HTTP 状态、连接出错 (IOException) 或没有网络 (HttpUtil.netWorkStatus)。</li>
 * </ul>
 * needLogin 为 true 时带上保存的会话 (ShareHelper)：Cookie 头 "session_name=sessid"，以及
 * X-CSRF-Token 头 (token)。method 为 null 时用 POST。
 */
abstract class HttpTask {

	protected static final int RESULT_OK = 2;
	protected static final int RESULT_RETRY = 16;
	protected static final int RESULT_FAIL = 0;

	private final boolean needLogin;
	private final Context context;
	private final String url;
	private final String method;

	HttpTask(boolean needLogin, Context context, String url, String method) {
		this.needLogin = needLogin;
		this.context = context;
		this.url = url;
		this.method = method == null ? "POST" : method;
	}

	// 请求正文，没有时为 null
	abstract String body();

	abstract String contentType();

	protected abstract void getData(String result, int resultOk);

	/**
	 * Each call starts a new AsyncTask, so calling it twice sends two requests. The thread-pool
	 * executor lets several tasks run at the same time instead of one after another.
	 */
	public void execute() {
		new AsyncTask<Void, Void, Object[]>() {
			@Override
			protected Object[] doInBackground(Void... params) {
				return request();
			}

			@Override
			protected void onPostExecute(Object[] reply) {
				// request() always returns a two-element array: the body text, which may be null,
				// and the Integer result code.
				getData((String) reply[0], (Integer) reply[1]);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private Object[] request() {
		if (!HttpUtil.netWorkStatus(context)) {
			return new Object[] { null, RESULT_FAIL };
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// 15 s to connect and 30 s per read. A timeout throws SocketTimeoutException, an
			// IOException, which ends as RESULT_FAIL.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod(method);
			if (needLogin) {
				String sessionName = ShareHelper.getSessionName(context);
				String sessionId = ShareHelper.getSessionId(context);
				String token = ShareHelper.getToken(context);
				// When only part of the session is stored, no Cookie header is sent, but a token
				// alone is still sent.
				if (sessionName != null && sessionId != null) {
					conn.setRequestProperty("Cookie", sessionName + "=" + sessionId);
				}
				if (token != null) {
					conn.setRequestProperty("X-CSRF-Token", token);
				}
			}
			// A GET request carries no body or Content-Type, and body() is never called for it.
			if (!"GET".equals(method)) {
				String body = body();
				byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
				conn.setRequestProperty("Content-Type", contentType());
				conn.setDoOutput(true);
				// Fixed-length mode sends Content-Length and streams the body without buffering
				// it; a null body sends length 0.
				conn.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = conn.getOutputStream();
				out.write(bytes);
				out.close();
			}
			int status = conn.getResponseCode();
			// A status below 400 reads the normal stream; 400 and above read the error stream,
			// which may be null. For example, a 404 with a body returns that body with
			// RESULT_FAIL.
			String result = read(status < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream());
			if (status >= 200 && status < 300) {
				return new Object[] { result, RESULT_OK };
			} else if (status == HttpURLConnection.HTTP_UNAUTHORIZED || status == HttpURLConnection.HTTP_FORBIDDEN) {
				return new Object[] { result, RESULT_RETRY };
			}
			return new Object[] { result, RESULT_FAIL };
		} catch (IOException e) {
			// Any I/O error, including one while reading the error body, gives no text and
			// RESULT_FAIL.
			return new Object[] { null, RESULT_FAIL };
		} finally {
			if (conn != null) {
				// The connection is closed on every path, including the early returns.
				conn.disconnect();
			}
		}
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		// An empty body returns null rather than "", so getData must check for null even on
		// RESULT_OK.
		return out.size() == 0 ? null : out.toString("UTF-8");
	}
}
