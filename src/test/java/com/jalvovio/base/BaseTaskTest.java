/*
 * Tests BaseTask1 directly against a local com.sun HttpServer on a free port. Every handler
 * replies through answer, which counts the request and writes a fixed status and body. /echo
 * reflects the method, Cookie, X-CSRF-Token and body, so a test can see what the task sent.
 * runJson subclasses BaseTask1 to capture getData's result and code into a two-slot array, which
 * Screens.await returns; Screens.form covers the form variant.
 */
package com.jalvovio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.jalvovio.Screens;
import com.jalvovio.verify.ShareHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The result codes getData receives: 2 = reply, 16 = retry (401/403), 0 = failure. */
@RunWith(RobolectricTestRunner.class)
public class BaseTaskTest {

	private HttpServer server;
	private String base;
	private Context context;
	/**
	 * Counts handled requests across all handlers, so the no-network test can show that none
	 * arrived.
	 */
	private final AtomicInteger requests = new AtomicInteger();

	@Before
	public void setUp() throws IOException {
		context = RuntimeEnvironment.getApplication();
		// Port 0 lets the system pick a free port; base is built from the bound address after
		// start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// answers with what it received: method|Cookie|X-CSRF-Token|body
		server.createContext("/echo", exchange -> {
			// Reads the whole body before answering, so the echo includes it.
			String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
			answer(exchange, 200, exchange.getRequestMethod() + "|" + exchange.getRequestHeaders().getFirst("Cookie")
					+ "|" + exchange.getRequestHeaders().getFirst("X-CSRF-Token") + "|" + body);
		});
		server.createContext("/empty", exchange -> answer(exchange, 200, ""));
		server.createContext("/401", exchange -> answer(exchange, 401, "{}"));
		server.createContext("/403", exchange -> answer(exchange, 403, "{}"));
		server.createContext("/500", exchange -> answer(exchange, 500, "{}"));
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void replyComesWithBodyAndSession() throws Exception {
		ShareHelper.setSessionName(context, "SESSab");
		ShareHelper.setSessionId(context, "s1");
		ShareHelper.setToken(context, "tok");

		JSONObject body = new JSONObject().put("uid", "7");
		Object[] reply = runJson(true, base + "/echo", body, "PUT");
		assertEquals(2, reply[1]);
		// The session goes as a Cookie of name=id and the token as X-CSRF-Token; the JSON body
		// arrives as serialized.
		assertEquals("PUT|SESSab=s1|tok|{\"uid\":\"7\"}", reply[0]);

		// without needLogin no session goes along; a null method is POST
		List<NameValuePair> form = Arrays.<NameValuePair>asList(new BasicNameValuePair("username", "138 00"),
				new BasicNameValuePair("password", "密"));
		reply = Screens.form(false, base + "/echo", form, null);
		assertEquals(2, reply[1]);
		// The form is URL-encoded: the space becomes + and the non-ASCII character becomes its
		// percent-encoded UTF-8 bytes.
		assertEquals("POST|null|null|username=138+00&password=%E5%AF%86", reply[0]);

		reply = Screens.form(true, base + "/echo", null, "GET");
		// A null form sends an empty body.
		assertEquals("GET|SESSab=s1|tok|", reply[0]);

		reply = runJson(false, base + "/empty", null, "POST");
		assertEquals(2, reply[1]);
		// An empty 200 reply gives code 2 with a null result, not an empty string.
		assertNull(reply[0]);
	}

	@Test
	public void rejectedSessionAsksForRetry() throws Exception {
		// 401 and 403 both map to 16, whether the request goes through the form or the JSON path.
		assertEquals(16, Screens.form(true, base + "/401", null, "GET")[1]);
		assertEquals(16, runJson(true, base + "/403", null, "POST")[1]);
	}

	@Test
	public void otherStatusAndNoServerFail() throws Exception {
		assertEquals(0, Screens.form(false, base + "/500", null, "GET")[1]);
		int port;
		// Binding and then closing a socket leaves a port with nothing listening, so the
		// connection fails and the task reports 0 with null.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			port = closed.getLocalPort();
		}
		Object[] reply = runJson(false, "http://127.0.0.1:" + port + "/echo", null, "POST");
		assertEquals(0, reply[1]);
		assertNull(reply[0]);
	}

	@Test
	public void noNetworkFailsWithoutRequest() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the task reports 0, and requests staying at 0 shows that nothing
		// was sent.
		shadowOf(cm).setActiveNetworkInfo(null);
		Object[] reply = Screens.form(false, base + "/echo", null, "GET");
		assertEquals(0, reply[1]);
		assertNull(reply[0]);
		assertEquals(0, requests.get());
	}

	private Object[] runJson(boolean needLogin, String url, JSONObject body, String method) {
		// Slot 0 receives the result and slot 1 the code; Screens.await hands the array back once
		// getData has filled it.
		final Object[] reply = new Object[2];
		new BaseTask1(needLogin, context, url, body, method) {
			@Override
			protected void getData(String result, int resultOk) {
				reply[0] = result;
				reply[1] = resultOk;
			}
		}.executeJsonArrayRequest();
		return Screens.await(reply);
	}

	private void answer(HttpExchange exchange, int status, String text) throws IOException {
		requests.incrementAndGet();
		byte[] bytes = text.getBytes("UTF-8");
		// A length of -1 tells HttpServer there is no body, which an empty reply needs, since 0
		// would mean chunked.
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// Copies in 4096-byte chunks until read returns -1 at end of stream.
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
