package com.jalvovio.stub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stands in for the app's backend (the finance/CMS server that bean.Contants and bean.Contants2
 * point at), which can't be had. It answers every request the app makes, shaped as the app's
 * callers parse it, computed from an in-memory store that starts from stubs/store.json:
 * users and sessions (login, register, SMS codes, real name, bank card, trade password),
 * products, orders and payments (balance pay moves money), coupons, lists, favourites,
 * news, college media, banners, web pages, pictures (uploads by PUT, placeholders drawn here),
 * and the outside addresses written in the code (forum login, QR api).
 * Conventions: the session is the cookie session_name=sessid (or the X-CSRF-Token header
 * holding the session's token); a request that needs login and has no session gets HTTP 401
 * with {"result":"401"}, except where the caller reads a short 200 body ({"result":"401"}).
 * Money is in fen, times in epoch seconds.
 */
public class FinanceServer {

	private static String base;
	/**
	 * The store is read from the file once and changed only in memory, with nothing written back,
	 * so registrations, orders and balances are lost when the process ends, unlike a real backend,
	 * which keeps them.
	 */
	private static JsonObject db;
	private static final String SESSION_NAME = "SESS" + hex(16);
	private static final Map<String, JsonObject> sessions = new HashMap<String, JsonObject>();
	private static final Map<String, String> smsCodes = new HashMap<String, String>();
	private static final Map<String, Integer> smsCount = new HashMap<String, Integer>();
	private static final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
	private static final Map<String, Route> routes = new LinkedHashMap<String, Route>();

	/** Starts the server once on a free 127.0.0.1 port, sets finance.server and returns the base address. */
	public static synchronized String start() {
		return start(0);
	}

	/** Runs the server alone, on the port given or the setting's default 8866, until stopped. */
	public static void main(String[] args) throws InterruptedException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8866));
		Thread.currentThread().join();
	}

	static synchronized String start(int port) {
		if (base != null) {
			return base;
		}
		try {
			db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(
					System.getProperty("finance.store", "stubs/store.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
			base = "http://127.0.0.1:" + listen(port);
			System.setProperty("finance.server", base);
			// Contants loaded before this start (a test touched it first) keeps its address: answer there too
			String fixed = com.jalvovio.bean.Contants.HOST;
			if (!fixed.equals(base)) {
				listen(java.net.URI.create(fixed).getPort());
			}
			return base;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static int listen(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", FinanceServer::serve);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "finance-server");
			t.setDaemon(true);
			return t;
		}));
		// started from a daemon thread, its dispatcher is a daemon too and leaves the JVM free to end
		Thread starter = new Thread(server::start);
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		return server.getAddress().getPort();
	}

	// ---------------------------------------------------------------- request, reply, routing

	interface Route {
		Object on(Req r) throws Exception;
	}

	static class Req {
		String method, path;
		Map<String, String> query = new HashMap<String, String>();
		JsonObject in = new JsonObject();
		byte[] raw;
		JsonObject user, session;
		HttpExchange ex;

		String s(String key) {
			return str(in, key);
		}
	}

	record Reply(int status, String type, byte[] body) {
	}

	static Reply status(int code, Object body) {
		return new Reply(code, "application/json; charset=utf-8", text(body).getBytes(StandardCharsets.UTF_8));
	}

	static String text(Object o) {
		return o.toString().replace("{HOST}", base);
	}

	static void on(String path, Route h) {
		routes.put(path, h);
	}

	/** Needs a session: without one, HTTP 401 {"result":"401"}. */
	static Route auth(Route h) {
		return r -> r.user == null ? status(401, obj("result", "401")) : h.on(r);
	}

	/** Needs a session: without one, a short 200 body {"result":"401"} the caller reads as "not logged in". */
	static Route authShort(Route h) {
		return r -> r.user == null ? obj("result", "401") : h.on(r);
	}

	private static void serve(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			Req r = read(ex);
			Route h = routes.get(r.path);
			for (Map.Entry<String, Route> e : routes.entrySet()) {
				if (h == null && e.getKey().endsWith("/") && r.path.startsWith(e.getKey())) {
					h = e.getValue();
				}
			}
			Object out;
			synchronized (FinanceServer.class) {
				expire();
				out = h == null ? status(404, obj("result", "404")) : h.on(r);
			}
			reply = out instanceof Reply ? (Reply) out : out instanceof byte[]
					? new Reply(200, "image/png", (byte[]) out) : status(200, out);
			if (reply.status() >= 400) {
				System.out.println("[finance-server] " + r.method + " " + r.path + " -> " + reply.status());
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = status(500, obj("result", "500"));
		}
		ex.getResponseHeaders().set("Content-Type", reply.type());
		ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(reply.body());
		}
	}

	private static Req read(HttpExchange ex) throws IOException {
		Req r = new Req();
		r.ex = ex;
		r.method = ex.getRequestMethod();
		r.path = ex.getRequestURI().getRawPath();
		form(ex.getRequestURI().getRawQuery(), r.query);
		try (InputStream is = ex.getRequestBody()) {
			r.raw = is.readAllBytes();
		}
		String body = new String(r.raw, StandardCharsets.UTF_8).trim();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		boolean upload = r.path.startsWith("/picture-bucket/");
		if (body.startsWith("{") && !upload) {
			r.in = JsonParser.parseString(body).getAsJsonObject();
		} else if (type.contains("form-urlencoded") || (body.contains("=") && !upload)) {
			Map<String, String> m = new HashMap<String, String>();
			form(body, m);
			m.forEach(r.in::addProperty);
		}
		String cookies = ex.getRequestHeaders().getFirst("Cookie");
		for (String c : cookies == null ? new String[0] : cookies.split(";")) {
			String[] kv = c.trim().split("=", 2);
			if (kv.length == 2 && kv[0].equals(SESSION_NAME) && sessions.containsKey(kv[1])) {
				r.session = sessions.get(kv[1]);
			}
		}
		String token = ex.getRequestHeaders().getFirst("X-CSRF-Token");
		for (JsonObject s : sessions.values()) {
			if (r.session == null && s.get("token").getAsString().equals(token)) {
				r.session = s;
			}
		}
		r.user = r.session == null ? null : user(r.session.get("uid").getAsString());
		return r;
	}

	private static void form(String s, Map<String, String> m) {
		for (String p : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
			String[] kv = p.split("=", 2);
			m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
	}

	// ---------------------------------------------------------------- store helpers

	static JsonArray all(String name) {
		return db.getAsJsonArray(name);
	}

	static JsonObject find(String table, String key, String value) {
		for (JsonElement e : all(table)) {
			if (value.equals(str(e.getAsJsonObject(), key))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static List<JsonObject> where(String table, String key, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : all(table)) {
			if (value.equals(str(e.getAsJsonObject(), key))) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	static JsonObject user(String uid) {
		return find("users", "uid", uid);
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static long num(JsonObject o, String key) {
		try {
			return Math.round(Double.parseDouble(str(o, key)));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static JsonObject obj(String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			o.addProperty(kv[i], kv[i + 1]);
		}
		return o;
	}

	/** o with key set to value. */
	static JsonObject with(JsonObject o, String key, JsonElement value) {
		o.add(key, value);
		return o;
	}

	static JsonArray array(Iterable<JsonObject> items) {
		JsonArray a = new JsonArray();
		items.forEach(a::add);
		return a;
	}

	static String nextId(String counter) {
		long n = num(db, counter) + 1;
		db.addProperty(counter, String.valueOf(n));
		return String.valueOf(n);
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String date(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
	}

	static String yuan(long fen) {
		return String.format("%.2f", fen / 100.0);
	}

	static String hex(int bytes) {
		byte[] b = new byte[bytes];
		new SecureRandom().nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}

	static Reply html(String title, String body) {
		String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3>" + body + "</body></html>";
		return new Reply(200, "text/html; charset=utf-8", text(page).getBytes(StandardCharsets.UTF_8));
	}

	// ---------------------------------------------------------------- products

	static JsonObject product(String id) {
		return find("products", "product_id", id);
	}

	/** A product as the lists send it: field_tabs as a JSON string, progress and display state from sales. */
	static JsonObject productOut(JsonObject p) {
		JsonObject o = p.deepCopy();
		JsonObject tabs = p.getAsJsonObject("tabs").deepCopy();
		long start = num(p, "field_start_amount");
		tabs.addProperty("起购金额", ("万元".equals(str(tabs, "unit")) ? new java.text.DecimalFormat("0.##").format(start / 10000.0) : start) + str(tabs, "unit"));
		o.addProperty("field_tabs", tabs.toString());
		long total = num(p, "total");
		long proce = total > 0 ? Math.min(100, num(p, "sold") * 100 / total) : num(p, "field_proce");
		o.addProperty("field_proce", String.valueOf(proce));
		o.addProperty("field_display_status", proce >= 100 ? "售罄" : ended(p) ? "结束" : "在售");
		o.addProperty("field_remaining_amount", String.valueOf(Math.max(0, total - num(p, "sold"))));
		JsonArray deals = new JsonArray();
		p.getAsJsonArray("field_agreement").forEach(d -> deals.add(d.getAsString().contains("|||") ? d.getAsString()
				: "《" + str(db.getAsJsonObject("pages").getAsJsonObject(d.getAsString().replaceAll(".*/", "")), "title") + "》|||" + d.getAsString()));
		o.add("field_agreement", deals);
		o.addProperty("field_zcgl_expected_earnin", str(p, "field_expected_annual") + "%");
		return with(o, "field_product_time", obj("value", String.valueOf(end(p) > 0 ? now() : 0), "value2", String.valueOf(end(p))));
	}

	private static final long startTime = now();

	/** When buying ends (epoch seconds): time_end, or open_days after the server started; 0 for never. */
	static long end(JsonObject p) {
		return p.has("time_end") ? num(p, "time_end") : p.has("open_days") ? startTime + num(p, "open_days") * 86400 : 0;
	}

	static boolean ended(JsonObject p) {
		return end(p) > 0 && end(p) < now();
	}

	/**
	 * The products of a category: labels, comma separated (the advisor's field_dproduct_category or
	 * sub-category, the card type in field_tabs, or the start of the customer's product type: 私募,
	 * 信托, 资管, 海外, 保险, 固收, 浮动, 理财师产品), or a home tile's index "0".."3" (store "tiles",
	 * per side); empty gives all.
	 */
	static List<JsonObject> products(String category, String side) {
		JsonArray tiles = db.getAsJsonObject("tiles").getAsJsonArray(side);
		String c = category.matches("\\d") && Integer.parseInt(category) < tiles.size()
				? tiles.get(Integer.parseInt(category)).getAsString() : category;
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : all("products")) {
			JsonObject p = e.getAsJsonObject();
			for (String label : c.split(",", -1)) {
				if (!"1".equals(str(p, "hidden")) && (label.isEmpty() || label.equals(str(p, "field_dproduct_category"))
						|| label.equals(str(p, "dproduct_category_children")) || label.equals(str(p.getAsJsonObject("tabs"), "type"))
						|| str(p, "field_products_type").startsWith(label))) {
					out.add(productOut(p));
					break;
				}
			}
		}
		return out;
	}

	/** ?category= (a label or a tile index) or ?home_click= (a tile index). */
	static String category(Req r) {
		return r.query.getOrDefault("category", r.query.getOrDefault("home_click", ""));
	}

	/** The product in a one-element array, or an empty array. */
	static JsonArray one(JsonObject p) {
		JsonArray a = new JsonArray();
		if (p != null) {
			a.add(productOut(p));
		}
		return a;
	}

	static String param(Req r, String key) {
		return r.query.containsKey(key) ? r.query.get(key) : r.s(key);
	}

	// ---------------------------------------------------------------- orders

	static JsonObject order(Req r, String id) {
		JsonObject o = find("orders", "order_id", id);
		return o != null && r.user != null && str(o, "uid").equals(str(r.user, "uid")) ? o : null;
	}

	static boolean paid(JsonObject o) {
		String s = str(o, "state");
		return s.equals("completed") || s.equals("finished");
	}

	/** One order row carrying the keys of CsNoPayInfo, CsManagerInfo and CsGainInfo. */
	static JsonObject orderOut(JsonObject o) {
		JsonObject p = productOut(product(str(o, "product_id")));
		long amount = num(o, "amount");
		double rate = Double.parseDouble(str(p, "field_expected_annual"));
		long days = num(p, "days");
		long paidAt = num(o, "paid");
		JsonObject out = obj("order_id", str(o, "order_id"), "product_id", str(p, "product_id"),
				"title", str(p.getAsJsonObject("tabs"), "title"), "created", date(num(o, "created")),
				"status", str(o, "state").equals("checkout_review") ? "审核中" : paid(o) ? "已支付" : "待支付",
				"status2", str(o, "state"), "field_voucher_img", str(o, "voucher"),
				"field_oli_money", String.valueOf(num(o, "coupon_amount")),
				"field_preferential_type", str(o, "coupon_type"), "field_preferential_code", str(o, "coupon_code"),
				"field_expected_annual", str(p, "field_expected_annual"),
				"field_txn_time", paidAt > 0 ? date(paidAt) : "", "field_order_number", str(o, "field_order_number"),
				"field_zcgl_expected_earnings", yuan(Math.round(amount * rate / 100 * days / 365)),
				"field_institutions_time", paidAt > 0 ? date(paidAt + 86400) : "待确认",
				"field_expe_date", paidAt > 0 ? date(paidAt + 86400 * (days + 1)) : "待确认",
				"order_status", str(o, "state").equals("finished") ? "已到期" : paid(o) ? "持有中" : "待支付",
				"transaction_status", paid(o) ? "交易成功" : "处理中", "transaction_status_1", "交易成功",
				"transaction_status_2", str(o, "state").equals("finished") ? "已赎回" : "持有中",
				"commerce_order_commerce_line_item_status", str(o, "state"), "field_payment_method", "到期还本付息",
				"field_shortcode", str(p, "commerce_product_sku"), "trend_path", "{HOST}/pic/trend.png");
		for (String k : new String[] { "field_products_type", "field_deadlines", "field_tabs", "field_tips" }) {
			out.addProperty(k, str(p, k));
		}
		if (str(o, "state").equals("finished")) {
			out.addProperty("redemption_amount", yuan(amount + Math.round(amount * rate / 100 * days / 365)));
		}
		// holdings and history show yuan, the unpaid list fen
		out.addProperty("commerce_total", paid(o) ? yuan(amount) : String.valueOf(amount));
		return out;
	}

	static List<JsonObject> orders(Req r, String... states) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : where("orders", "uid", str(r.user, "uid"))) {
			for (String s : states) {
				if (s.equals(str(o, "state"))) {
					out.add(orderOut(o));
				}
			}
		}
		return out;
	}

	/** Drops an unpaid order (not a private-fund booking, not paid from the balance) older than the pay screen's 10-minute countdown. */
	static void expire() {
		for (java.util.Iterator<JsonElement> it = all("orders").iterator(); it.hasNext();) {
			JsonObject o = it.next().getAsJsonObject();
			if ("checkout_checkout".equals(str(o, "state")) && !"1".equals(str(o, "balance_paid")) && num(o, "created") < now() - 600
					&& !str(product(str(o, "product_id")), "field_products_type").startsWith("私募")) {
				it.remove();
			}
		}
	}

	/** The cart: 401 no session, 403 closed or sold out, 402 first-investment product broken, else 400 and an unpaid order. */
	static Object cart(Req r) {
		JsonObject p = product(r.s("productid"));
		if (p == null || ended(p)) {
			return obj("result", "403");
		}
		long amount = Math.round(Double.parseDouble(r.s("quantity")) * num(p, "commerce_price"));
		if (num(p, "total") > 0 && num(p, "sold") + amount > num(p, "total")) {
			return obj("result", "403");
		}
		boolean invested = false;
		for (JsonObject o : where("orders", "uid", str(r.user, "uid"))) {
			invested |= paid(o);
		}
		if ("1".equals(str(p, "first_only")) && (invested || amount > 1000000)) {
			return obj("result", "402");
		}
		JsonObject o = obj("order_id", nextId("last_order_id"), "uid", str(r.user, "uid"), "product_id",
				str(p, "product_id"), "quantity", r.s("quantity"), "amount", String.valueOf(amount),
				"created", String.valueOf(now()), "state", "checkout_checkout");
		all("orders").add(o);
		return obj("result", "400", "order_id", str(o, "order_id"));
	}

	static Object balancePay(Req r) {
		JsonObject o = order(r, r.s("orderId"));
		if (o == null || paid(o) || "1".equals(str(o, "balance_paid"))) {
			return obj("tn", "1");
		}
		JsonObject c = "1".equals(r.s("couponSelected")) ? coupon(r.user, r.s("couponCode")) : null;
		long due = num(o, "amount") - (c == null ? 0 : num(c, "amount"));
		if (num(r.user, "balance") < due) {
			return obj("tn", "2");
		}
		r.user.addProperty("balance", String.valueOf(num(r.user, "balance") - due));
		o.addProperty("balance_paid", "1");
		if (c != null) {
			c.addProperty("used", "1");
			o.addProperty("coupon_code", str(c, "c_code"));
			o.addProperty("coupon_type", str(c, "type"));
			o.addProperty("coupon_amount", str(c, "amount"));
		}
		return obj("tn", "0");
	}

	static Object markPaid(Req r) {
		JsonObject o = order(r, r.path.substring(r.path.lastIndexOf('/') + 1));
		if (o == null) {
			return status(404, obj("result", "404"));
		}
		if ("pending".equals(r.s("status"))) {
			for (String k : new String[] { "field_contact_id", "field_contact_name", "field_appointmentdate" }) {
				o.addProperty(k, r.s(k));
			}
		} else if (!paid(o) && settled(o)) {
			JsonObject p = product(str(o, "product_id"));
			p.addProperty("sold", String.valueOf(num(p, "sold") + num(o, "amount")));
			o.addProperty("state", "completed");
			o.addProperty("paid", String.valueOf(now()));
			for (String k : new String[] { "field_order_number", "field_query_id", "field_txn_time" }) {
				o.addProperty(k, r.s(k));
			}
		}
		return o;
	}

	/** Paid from the balance, or a charge of the order confirmed by the pay channel's notification. */
	static boolean settled(JsonObject o) {
		boolean confirmed = "1".equals(str(o, "balance_paid"));
		for (JsonObject c : where("charges", "order_id", str(o, "order_id"))) {
			confirmed |= str(c, "uid").equals(str(o, "uid")) && "true".equals(str(c, "paid"));
		}
		return confirmed;
	}

	// ---------------------------------------------------------------- coupons

	static JsonObject coupon(JsonObject user, String code) {
		JsonObject c = find("coupons", "c_code", code);
		return c != null && str(c, "uid").equals(str(user, "uid")) && usable(c) ? c : null;
	}

	static boolean usable(JsonObject c) {
		return !"1".equals(str(c, "used")) && str(c, "validity_date").compareTo(date(now())) >= 0;
	}

	static JsonObject couponReply(String code, JsonObject c) {
		return obj("code", code, "type", c == null ? "0" : str(c, "type"), "amount", c == null ? "0" : str(c, "amount"),
				"c_code", c == null ? "" : str(c, "c_code"));
	}

	static Object grant(Req r, String campaign) {
		JsonObject t = db.getAsJsonObject("campaigns").getAsJsonObject(campaign);
		JsonObject s;
		if (r.user == null) {
			s = obj("code", "3", "msg", "请先登录");
		} else if (!where("coupons", "campaign", campaign + ":" + str(r.user, "uid")).isEmpty()) {
			s = obj("code", "2", "msg", "您已领取过该奖励");
		} else {
			JsonObject c = t.deepCopy();
			c.addProperty("c_code", campaign.toUpperCase() + nextId("last_coupon_id"));
			c.addProperty("uid", str(r.user, "uid"));
			c.addProperty("campaign", campaign + ":" + str(r.user, "uid"));
			all("coupons").add(c);
			s = obj("code", "1", "url", "{HOST}/page/welfare", "msg", "领取成功");
		}
		return with(new JsonObject(), "success", s);
	}

	// ---------------------------------------------------------------- users

	static Object login(Req r) {
		JsonObject u = find("users", "name", r.s("username"));
		if (u == null || !str(u, "pass").equals(r.s("password"))) {
			return status(401, "[\"用户名或密码错误\"]");
		}
		JsonObject s = obj("sessid", hex(16), "token", hex(16), "uid", str(u, "uid"));
		sessions.put(str(s, "sessid"), s);
		JsonObject out = obj("sessid", str(s, "sessid"), "session_name", SESSION_NAME, "token", str(s, "token"));
		JsonObject user = obj("name", str(u, "name"), "mail", str(u, "mail"), "created", str(u, "created"), "uuid", str(u, "uuid"));
		user.addProperty("uid", num(u, "uid"));
		out.add("user", user);
		r.ex.getResponseHeaders().add("Set-Cookie", SESSION_NAME + "=" + str(s, "sessid") + "; path=/");
		return out;
	}

	static Object register(Req r) {
		if (find("users", "name", r.s("name")) != null || !r.s("name").matches("1\\d{10}") || r.s("pass").length() < 6) {
			return obj("result", "2");
		}
		if (!"verified".equals(smsCodes.remove(r.s("name")))) {
			return obj("result", "0");
		}
		String invite = r.in.has("field_invitecode") ? r.in.getAsJsonObject("field_invitecode").getAsJsonArray("und")
				.get(0).getAsJsonObject().get("value").getAsString() : "";
		JsonObject u = obj("uid", nextId("last_uid"), "name", r.s("name"), "pass", r.s("pass"), "mail", r.s("mail"),
				"created", String.valueOf(now()), "uuid", java.util.UUID.randomUUID().toString(), "balance", "0",
				"invite", invite);
		all("users").add(u);
		return obj("uid", str(u, "uid"), "name", str(u, "name"));
	}

	static Object sendSms(Req r) {
		String phone = r.s("phone");
		if (!phone.matches("1\\d{10}")) {
			return obj("status", "518");
		}
		int n = smsCount.merge(phone + date(now()), 1, Integer::sum);
		if (n > 5) {
			return obj("status", "519");
		}
		String code = String.valueOf(100000 + new SecureRandom().nextInt(900000));
		smsCodes.put(phone, code);
		// No SMS goes out: the code is only printed here, and Screens.smsCode reads it from this
		// line, while the real service delivers it to the phone.
		System.out.println("[finance-server] SMS code for " + phone + ": " + code);
		return obj("status", "200");
	}

	static Object verifySms(Req r) {
		boolean ok = !r.s("code").isEmpty() && r.s("code").equals(smsCodes.get(r.s("phone")));
		if (ok) {
			smsCodes.put(r.s("phone"), "verified");
		}
		return obj("status", ok ? "200" : "520");
	}

	static Object tradePass(Req r) {
		JsonObject u = r.user;
		if (r.in.has("trading_pass")) {
			u.addProperty("trade_pass", r.s("trading_pass"));
		} else if (r.in.has("current_pass")) {
			if (!str(u, "trade_pass").equals(r.s("current_pass"))) {
				return obj("success", "0");
			}
			u.addProperty("trade_pass", r.s("new_pass"));
		} else if (r.in.has("cardId")) {
			if (!str(u, "field_usercreditial").equalsIgnoreCase(r.s("cardId"))) {
				return obj("success", "0");
			}
			u.addProperty("trade_pass", r.s("pass"));
		} else {
			// "2": none is set; else "1" when the password sent matches it, "0" when not
			return obj("success", str(u, "trade_pass").isEmpty() ? "2" : str(u, "trade_pass").equals(r.s("pass")) ? "1" : "0");
		}
		return obj("success", "1");
	}

	static Object realName(Req r) {
		String id = r.in.has("cardNum") ? r.s("cardNum") : r.s("card");
		if (!id.matches("\\d{15}|\\d{17}[\\dXx]") || r.s("name").isEmpty()) {
			return obj("success", "0");
		}
		r.user.addProperty("field_userrealname", r.s("name"));
		r.user.addProperty("field_usercreditial", id);
		if (r.in.has("cardNo")) {
			return addCard(r, r.s("cardNo"));
		}
		return obj("success", "1");
	}

	static Object addCard(Req r, String card) {
		JsonObject bank = bank(card);
		if (bank == null || !card.matches("\\d{12,19}")) {
			return obj("success", "0");
		}
		r.user.addProperty("field_bank_card_number", card);
		r.user.addProperty("bank_type", str(bank, "bank_name"));
		return obj("success", "1");
	}

	static JsonObject bank(String card) {
		for (JsonElement e : all("banks")) {
			if (card.startsWith(str(e.getAsJsonObject(), "bin"))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static JsonObject account(JsonObject u) {
		long capital = 0, income = 0;
		for (JsonElement e : all("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (str(o, "uid").equals(str(u, "uid")) && paid(o)) {
				JsonObject out = orderOut(o);
				long earn = Math.round(Double.parseDouble(str(out, "field_zcgl_expected_earnings")) * 100);
				capital += "completed".equals(str(o, "state")) ? num(o, "amount") : 0;
				income += earn;
			}
		}
		long balance = num(u, "balance");
		return obj("field_totalcapital", String.valueOf(capital + balance), "field_capital", String.valueOf(capital),
				"field_accuin", String.valueOf(income), "field_balance", String.valueOf(balance),
				"filed_balance", String.valueOf(balance),
				// quick pay needs a bound card of a bank that asks for nothing more (not quirk 3: mobile certificate)
				"field_linkvip", str(u, "field_bank_card_number").isEmpty() || "3".equals(str(bank(str(u, "field_bank_card_number")), "quirk")) ? "0" : "1");
	}

	// ---------------------------------------------------------------- referral

	static List<JsonObject> invitees(JsonObject u) {
		return where("users", "invite", str(u, "name"));
	}

	static Object friends(Req r) {
		List<JsonObject> second = new ArrayList<JsonObject>(), third = new ArrayList<JsonObject>();
		for (JsonObject f : invitees(r.user)) {
			second.add(f);
			third.addAll(invitees(f));
		}
		// the rows are parallel: each pairs an invitee with one of the invitees' invitees
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (int i = 0; i < Math.max(second.size(), third.size()); i++) {
			JsonObject f = i < second.size() ? second.get(i) : null, g = i < third.size() ? third.get(i) : null;
			rows.add(obj("second", shownName(f), "secondMobile", str(f, "name"), "third", shownName(g), "thirdMobile", str(g, "name")));
		}
		return columns(rows, "second", "secondMobile", "third", "thirdMobile");
	}

	static String shownName(JsonObject u) {
		return u == null ? "" : str(u, "field_userrealname").isEmpty() ? "未认证" : str(u, "field_userrealname");
	}

	/** Rewards: a share (store "reward_rate", percent) of each paid order of a direct invitee. */
	static List<JsonObject> rewards(JsonObject u) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		double rate = Double.parseDouble(str(db, "reward_rate"));
		for (JsonObject f : invitees(u)) {
			for (JsonObject o : where("orders", "uid", str(f, "uid"))) {
				if (paid(o)) {
					out.add(obj("investor", str(f, "name"), "money", yuan(num(o, "amount")), "proportion", rate + "%",
							"rewardmoney", yuan(Math.round(num(o, "amount") * rate / 100)), "date", date(num(o, "paid"))));
				}
			}
		}
		return out;
	}

	static Object columns(List<JsonObject> rows, String... keys) {
		JsonObject out = new JsonObject();
		for (String k : keys) {
			JsonArray a = new JsonArray();
			rows.forEach(row -> a.add(str(row, k)));
			out.add(k, a);
		}
		return out;
	}

	// ---------------------------------------------------------------- lists kept per user

	/** Adds an id to a user's list (favourites); the reply is the non-empty array the callers test. */
	static Object keep(Req r, String list, String key) {
		JsonArray a = r.user.has(list) ? r.user.getAsJsonArray(list) : new JsonArray();
		r.user.add(list, a);
		if (!a.contains(new Gson().toJsonTree(r.s(key)))) {
			a.add(r.s(key));
		}
		JsonArray out = new JsonArray();
		out.add(obj(key, r.s(key), "uid", str(r.user, "uid")));
		return out;
	}

	static Object kept(Req r, String list, String table, String key, boolean product) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement id : r.user.has(list) ? r.user.getAsJsonArray(list) : new JsonArray()) {
			JsonObject o = find(table, key, id.getAsString());
			if (o != null) {
				out.add(product ? productOut(o) : o);
			}
		}
		return array(out);
	}

	static JsonObject und(String key, String value) {
		JsonArray a = new JsonArray();
		a.add(obj(key, value));
		return with(new JsonObject(), "und", a);
	}

	static final String[] CONTACT_FIELDS = { "avatar", "mobile", "address", "company", "tags", "remarks", "email", "telephone", "sex" };

	/** in[key].und[0][sub], or "". */
	static String undValue(JsonObject in, String key, String sub) {
		try {
			return str(in.getAsJsonObject(key).getAsJsonArray("und").get(0).getAsJsonObject(), sub);
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** A product as the advisor's order and plan lists read it (all text). */
	static JsonObject porie(JsonObject p) {
		JsonObject o = new JsonObject();
		for (String k : new String[] { "product_id", "commerce_product_title", "field_products_type", "field_expected_annual",
				"field_deadline", "field_proce", "field_start_amount", "field_recommend_category" }) {
			o.addProperty(k, str(p, k));
		}
		return o;
	}

	/** Orders the advisor placed or that the advisor's customers (by phone) placed; expiring: paid, ending within 30 days. */
	static List<JsonObject> advisorOrders(Req r, boolean expiring) {
		Map<String, String> names = new HashMap<String, String>();
		for (JsonObject c : where("customers", "owner", str(r.user, "uid"))) {
			names.put(str(c, "mobile"), str(c, "name"));
		}
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : all("orders")) {
			JsonObject o = e.getAsJsonObject(), u = user(str(o, "uid")), p = productOut(product(str(o, "product_id")));
			long expiry = paid(o) ? num(o, "paid") + 86400 * (num(p, "days") + 1) : 0;
			if ((str(o, "uid").equals(str(r.user, "uid")) || names.containsKey(str(u, "name")))
					&& (!expiring || (paid(o) && expiry < now() + 30 * 86400))) {
				JsonObject row = porie(p);
				row.addProperty("user", o.has("field_contact_name") ? str(o, "field_contact_name") : names.getOrDefault(str(u, "name"), shownName(u)));
				row.addProperty("order_id", str(o, "order_id"));
				row.addProperty("commerce_total", str(o, "amount"));
				row.addProperty("field_product_time_1", expiry > 0 ? String.valueOf(expiry) : "");
				out.add(row);
			}
		}
		return out;
	}

	// ---------------------------------------------------------------- pictures

	/** A PNG of w x h pixels, colour from px(x, y) as 0xRRGGBB. */
	static byte[] png(int w, int h, IntBinaryOperator px) throws IOException {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				image.setRGB(x, y, px.applyAsInt(x, y));
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- the requests the app makes

	static {
		// session and account
		on("/user/login", FinanceServer::login);
		on("/user/token", r -> r.session != null ? str(r.session, "token") : hex(16));
		on("/user/islogin", r -> obj("result", r.user != null && str(r.user, "name").equals(r.s("phone")) ? "1" : "2"));
		on("/user/isregister", r -> obj("result", find("users", "name", r.s("phone")) != null ? "1" : "2"));
		on("/user/register", r -> "GET".equals(r.method) ? html("邀请注册", "<p>邀请码：" + r.query.get("invite") + "</p>") : register(r));
		on("/user/forget", r -> {
			JsonObject u = find("users", "name", r.s("mobile"));
			if (u == null || !"verified".equals(smsCodes.get(r.s("mobile"))) || r.s("flag").length() < 6) {
				return obj("success", u == null ? "2" : "0");
			}
			smsCodes.remove(r.s("mobile"));
			u.addProperty("pass", r.s("flag"));
			return obj("success", "1");
		});
		on("/user/password", auth(r -> {
			if (!str(r.user, "pass").equals(r.s("current_pass")) || r.s("new_pass").length() < 6) {
				return obj("success", "0");
			}
			r.user.addProperty("pass", r.s("new_pass"));
			return obj("success", "1");
		}));
		on("/user/real", authShort(r -> str(r.user, "field_usercreditial").isEmpty() ? obj("result", "2")
				: obj("field_userrealname", str(r.user, "field_userrealname"), "field_usercreditial", str(r.user, "field_usercreditial"),
						"field_bank_card_number", str(r.user, "field_bank_card_number"), "bank_type", str(r.user, "bank_type"))));
		on("/user/real/add", auth(FinanceServer::realName));
		on("/bank/add", auth(r -> addCard(r, r.s("cardNum"))));
		on("/bank/card", auth(r -> bank(r.s("cardNo")) == null ? obj("success", "2")
				: with(bank(r.s("cardNo")).deepCopy(), "success", new JsonPrimitive("1"))));
		on("/user/tradepass", auth(FinanceServer::tradePass));
		on("/user/advice", auth(r -> {
			all("advice").add(obj("uid", str(r.user, "uid"), "body", r.s("body"), "created", String.valueOf(now())));
			return obj("success", r.s("body").isEmpty() ? "0" : "1");
		}));
		on("/sms/send", FinanceServer::sendSms);
		on("/sms/verify", FinanceServer::verifySms);
		on("/advisor/userdata", auth(r -> {
			JsonObject profile = r.user.has("profile") ? r.user.getAsJsonObject("profile")
					: obj("photo", "{HOST}/pic/u" + str(r.user, "uid") + ".png", "nickname", str(r.user, "name"), "address", "", "birthday", "", "sex", "");
			// flag 2 saves the profile fields sent, flag 3 adds a qualification picture (status 0: not reviewed)
			for (String k : "2".equals(r.s("flag")) ? new String[] { "nickname", "sex", "birthday", "address", "photo" } : new String[0]) {
				if (r.in.has(k)) {
					profile.addProperty(k, r.s(k));
					r.user.add("profile", profile);
				}
			}
			if ("3".equals(r.s("flag")) && !r.s("picture_url").isEmpty()) {
				JsonArray pictures = r.user.has("pictures") ? r.user.getAsJsonArray("pictures") : new JsonArray();
				pictures.add(obj("picture_url", r.s("picture_url"), "status", "0"));
				r.user.add("pictures", pictures);
			}
			JsonObject result = with(new JsonObject(), "data", profile);
			with(result, "picture", r.user.has("pictures") ? r.user.get("pictures") : new JsonArray());
			return with(new JsonObject(), "success", with(obj("code", "1"), "result", result));
		}));

		// products
		on("/product/home", r -> array(where("products", "home", "1").stream().map(FinanceServer::productOut)::iterator));
		on("/product/detail", r -> one(product(param(r, "product_id"))));
		on("/product/all/", r -> {
			String id = r.path.substring("/product/all/".length());
			return id.isEmpty() ? array(products(category(r), "custom")) : one(product(id));
		});
		on("/advisor/products", r -> array(products(category(r), "advisor")));
		on("/product/choose", auth(r -> {
			JsonObject given = product(r.s("productId"));
			for (JsonObject p : products(given == null ? "" : str(given, "field_products_type"), "custom")) {
				if (!str(p, "product_id").equals(r.s("productId")) && !"100".equals(str(p, "field_proce")) && !ended(p)) {
					return obj("productId", str(p, "product_id"));
				}
			}
			return new JsonObject();
		}));

		// orders and payment
		on("/order/cart", authShort(FinanceServer::cart));
		on("/order/nyis", auth(r -> {
			JsonObject o = order(r, r.s("order_id"));
			if (o != null) {
				o.add("insured", r.in);
			}
			return obj("success", o == null ? "0" : "1");
		}));
		on("/order/voucher", auth(r -> {
			JsonObject o = order(r, r.s("order_id"));
			if (o == null || r.s("url").isEmpty()) {
				return obj("success", "0");
			}
			o.addProperty("voucher", r.s("url"));
			o.addProperty("state", "checkout_review");
			return obj("success", "1");
		}));
		on("/order/pay/", auth(FinanceServer::markPaid));
		on("/order/nopay", auth(r -> array(orders(r, "checkout_checkout", "checkout_review"))));
		on("/order/hold", auth(r -> array(orders(r, "completed"))));
		on("/order/done", auth(r -> array(orders(r, "finished"))));
		on("/pay/balance", auth(FinanceServer::balancePay));
		on("/pay/charge", auth(r -> {
			String no = nextId("last_charge_id");
			JsonObject c = obj("id", "ch_" + no, "object", "charge", "order_no", no, "channel", r.s("channel"),
					"amount", r.s("amount"), "uid", str(r.user, "uid"), "order_id", r.s("orderId"), "paid", "false",
					"created", String.valueOf(now()));
			// The charge carries an empty credential, so a pay SDK gets nothing to pay with. The
			// charge counts as paid only after a call to /pay/lianlian/notify, as
			// Screens.channelPaid makes.
			c.add("credential", new JsonObject());
			all("charges").add(c);
			return c;
		}));
		on("/pay/lianlian", auth(r -> {
			JsonObject c = obj("no_order", "LL" + nextId("last_charge_id"), "code", r.s("code"), "amount", r.s("amount"),
					"subject", r.s("subject"), "uid", str(r.user, "uid"), "order_id", r.s("orderId"), "paid", "false",
					"created", String.valueOf(now()));
			all("charges").add(c);
			return obj("orderNo", str(c, "no_order"));
		}));
		// Any caller may post this notice: it needs no session and no signature is checked,
		// whereas a pay channel's real notice is signed and the signature is verified before an
		// order is marked paid.
		on("/pay/lianlian/notify", r -> {
			JsonObject c = find("charges", "no_order", r.s("no_order"));
			c = c != null ? c : find("charges", "order_no", r.s("no_order"));
			if (c != null && "SUCCESS".equals(r.s("result_pay")) && !"true".equals(str(c, "paid"))) {
				c.addProperty("paid", "true");
				JsonObject u = user(str(c, "uid"));
				if ("1".equals(str(c, "code"))) {
					c.addProperty("credited", "true");
					u.addProperty("balance", String.valueOf(num(u, "balance") + num(c, "amount")));
				} else {
					Req owner = new Req();
					owner.user = u;
					owner.path = "/" + str(c, "order_id");
					markPaid(owner);
				}
			}
			return obj("ret_code", c == null ? "9999" : "0000", "ret_msg", c == null ? "无此订单" : "交易成功");
		});

		// coupons
		on("/coupon/amount", r -> {
			for (JsonObject c : where("coupons", "uid", r.s("uid"))) {
				if (usable(c) && (str(c, "product_id").isEmpty() || str(c, "product_id").equals(r.s("pid")))) {
					return couponReply("1".equals(str(c, "type")) ? "1" : "3", c);
				}
			}
			return couponReply("2", null);
		});
		on("/coupon/select", auth(r -> {
			long money = num(r.in, "s_money");
			long days = Long.parseLong("0" + r.s("p_day").replaceAll("\\D", ""));
			boolean any = false;
			for (JsonObject c : where("coupons", "uid", str(r.user, "uid"))) {
				if (usable(c)) {
					any = true;
					if (money >= num(c, "min") && days >= num(c, "days")) {
						return couponReply("3", c);
					}
				}
			}
			return couponReply(any ? "2" : "1", null);
		}));
		on("/coupon/valid", auth(r -> with(new JsonObject(), "success", obj("code", coupon(r.user, r.s("code")) != null ? "1" : "2"))));
		on("/coupon/banner", r -> grant(r, "banner"));
		on("/coupon/banner2", r -> grant(r, "banner2"));
		on("/coupon/list", auth(r -> {
			List<JsonObject> msg = new ArrayList<JsonObject>();
			for (JsonObject c : where("coupons", "uid", str(r.user, "uid"))) {
				JsonObject m = obj("p_title", str(c, "p_title"), "status", "1".equals(str(c, "used")) ? "2" : usable(c) ? "1" : "3",
						"c_amount", str(c, "amount"), "p_money", str(c, "min"), "count_day", str(c, "days"),
						"type", str(c, "type"), "validity_date", str(c, "validity_date"));
				if (product(str(c, "product_id")) != null) {
					m.add("product", productOut(product(str(c, "product_id"))));
				}
				msg.add(m);
			}
			return with(new JsonObject(), "success", with(obj("code", msg.isEmpty() ? "2" : "1"), "msg", array(msg)));
		}));

		// account and wallet
		on("/account/main", authShort(r -> account(r.user)));
		on("/account/purse", auth(r -> {
			List<JsonObject> records = new ArrayList<JsonObject>();
			for (JsonObject c : where("charges", "uid", str(r.user, "uid"))) {
				if ("true".equals(str(c, "credited"))) {
					records.add(obj("subject", str(c, "subject"), "amount", str(c, "amount"), "created", str(c, "created")));
				}
			}
			return with(obj("amount", str(r.user, "balance")), "records", array(records));
		}));
		on("/account/purse/add", auth(r -> {
			JsonObject c = find("charges", "order_no", r.s("order_no"));
			if (c == null || !str(c, "uid").equals(str(r.user, "uid")) || "true".equals(str(c, "credited")) || !"true".equals(str(c, "paid"))) {
				return obj("success", "2");
			}
			c.addProperty("credited", "true");
			c.addProperty("subject", r.s("subject"));
			r.user.addProperty("balance", String.valueOf(num(r.user, "balance") + num(c, "amount")));
			return obj("success", "1");
		}));
		on("/account/gain", auth(r -> {
			long amount = num(r.in, "amount");
			if (amount <= 0 || amount > num(r.user, "balance") || !r.s("cardNo").equals(str(r.user, "field_bank_card_number"))) {
				return obj("success", "2");
			}
			r.user.addProperty("balance", String.valueOf(num(r.user, "balance") - amount));
			all("withdrawals").add(obj("uid", str(r.user, "uid"), "amount", String.valueOf(amount), "cardNo", r.s("cardNo"),
					"created", String.valueOf(now())));
			return obj("success", "1");
		}));
		on("/account/records", auth(r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject o : where("orders", "uid", str(r.user, "uid"))) {
				JsonObject row = orderOut(o);
				out.add(obj("title", str(row, "title"), "amount", str(o, "amount"), "created", str(o, "created"), "status", str(row, "order_status")));
			}
			for (JsonObject c : where("charges", "uid", str(r.user, "uid"))) {
				if ("true".equals(str(c, "credited"))) {
					out.add(obj("title", "充值", "amount", str(c, "amount"), "created", str(c, "created"), "status", "成功"));
				}
			}
			for (JsonObject w : where("withdrawals", "uid", str(r.user, "uid"))) {
				out.add(obj("title", "提现", "amount", str(w, "amount"), "created", str(w, "created"), "status", "处理中"));
			}
			out.sort((a, b) -> Long.compare(num(b, "created"), num(a, "created")));
			return array(out);
		}));

		// questionnaire: answers are option letters A-D, one per question, comma separated
		on("/question/get", authShort(r -> r.user.has("answers") ? r.user.get("answers") : obj("result", "2")));
		on("/question/add", auth(r -> {
			String[] picks = r.s("version1.0").split(",");
			JsonArray data = new JsonArray();
			int score = 0;
			for (int i = 0; i < picks.length; i++) {
				int s = Math.max(1, "ABCD".indexOf(picks[i].trim().toUpperCase()) + 1);
				score += s;
				data.add(obj("id", String.valueOf(i + 1), "answer", picks[i].trim(), "score", String.valueOf(s)));
			}
			String[] levels = { "保守型", "稳健型", "平衡型", "成长型", "进取型" };
			int level = Math.min(4, (score - picks.length) * 5 / (picks.length * 3 + 1));
			JsonObject out = obj("risk", String.valueOf(score), "level", levels[level]);
			r.user.add("answers", with(out, "result", with(new JsonObject(), "data", data)));
			return out;
		}));

		// referral
		on("/share", auth(r -> obj("url", "{HOST}/user/register?invite=", "title",
				"2".equals(r.s("personend")) ? "邀请理财师加入" : "邀请好友一起理财", "uid", "0")));
		on("/commission/friends", auth(FinanceServer::friends));
		on("/commission/list", auth(r -> columns(rewards(r.user), "investor", "money", "proportion", "rewardmoney", "date")));
		on("/commission/reward", auth(r -> {
			long sum = 0;
			List<JsonObject> list = rewards(r.user);
			for (JsonObject o : list) {
				sum += Math.round(Double.parseDouble(str(o, "rewardmoney")) * 100);
			}
			JsonObject out = with(new JsonObject(), "newest", new Gson().toJsonTree(List.of(list.isEmpty() ? "0.00" : str(java.util.Collections.max(list, java.util.Comparator.comparing((JsonObject o) -> str(o, "date"))), "rewardmoney"))));
			return with(out, "all", new Gson().toJsonTree(List.of(yuan(sum))));
		}));

		// banners, news, college
		on("/banner/custom", r -> db.getAsJsonObject("banners").get("custom"));
		on("/banner/advisor", r -> db.getAsJsonObject("banners").get("advisor"));
		on("/banner/college", r -> db.getAsJsonObject("banners").get("college"));
		on("/news", r -> all("news"));
		on("/advisor/news", r -> all("news"));
		for (String kind : new String[] { "tjsp", "pz", "jn", "px" }) {
			on("/media/" + kind, r -> array(kind.equals("tjsp") ? where("media", "tjsp", "1") : where("media", "kind", kind)));
		}

		// advisor: favourites, mail, customers
		on("/advisor/collect", auth(r -> kept(r, "collect", "products", "product_id", true)));
		on("/advisor/collect/add", auth(r -> product(r.s("product_id")) == null ? new JsonArray() : keep(r, "collect", "product_id")));
		on("/media/favorite", auth(r -> kept(r, "favorite", "media", "nid", false)));
		on("/media/favorite/add", auth(r -> find("media", "nid", r.s("nid")) == null ? new JsonArray() : keep(r, "favorite", "nid")));
		on("/advisor/apply", auth(r -> {
			if (!r.s("mail").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || product(r.s("product_id")) == null) {
				return new JsonObject();
			}
			all("mails").add(obj("uid", str(r.user, "uid"), "mail", r.s("mail"), "product_id", r.s("product_id")));
			// Nothing is mailed: the request is only added to the "mails" list and printed.
			System.out.println("[finance-server] product " + r.s("product_id") + " details mailed to " + r.s("mail"));
			return obj("mail", r.s("mail"));
		}));
		on("/advisor/customers", auth(r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject c : where("customers", "owner", str(r.user, "uid"))) {
				JsonObject o = obj("uuid", str(c, "uuid"), "contact_id", str(c, "contact_id"));
				o.add("contact_name", und("given", str(c, "name")));
				for (String k : CONTACT_FIELDS) {
					o.add("field_" + k, und("value", str(c, k)));
				}
				out.add(o);
			}
			return array(out);
		}));
		on("/advisor/customers/add", auth(r -> {
			JsonObject c = obj("owner", str(r.user, "uid"), "uuid", java.util.UUID.randomUUID().toString(),
					"contact_id", nextId("last_contact_id"), "name", undValue(r.in, "contact_name", "given"));
			for (String k : CONTACT_FIELDS) {
				c.addProperty(k, undValue(r.in, "field_" + k, "value"));
			}
			if (str(c, "name").isEmpty() || str(c, "mobile").isEmpty()) {
				return new JsonObject();
			}
			all("customers").add(c);
			return obj("uuid", str(c, "uuid"));
		}));
		on("/advisor/orders", auth(r -> array(advisorOrders(r, false))));
		on("/advisor/orders/expire", auth(r -> array(advisorOrders(r, true))));
		on("/advisor/messages", auth(r -> array(where("messages", "uid", str(r.user, "uid")))));
		on("/advisor/stars", r -> all("stars"));
		on("/advisor/property", auth(r -> {
			r.user.add("property", r.in);
			String risk = r.s("fengxian");
			String[] kinds = risk.matches(".*(低|保守).*") ? new String[] { "固收" }
					: risk.matches(".*(高|进取|激进).*") ? new String[] { "私募", "浮动" } : new String[] { "固收", "浮动" };
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (String k : kinds) {
				for (JsonObject p : products(k, "custom")) {
					if (!"100".equals(str(p, "field_proce")) && !ended(p) && num(p, "total") > 0) {
						out.add(porie(p));
					}
				}
			}
			return array(out);
		}));
		on("/advisor/submit", auth(r -> {
			all("submissions").add(with(r.in.deepCopy(), "created", new Gson().toJsonTree(String.valueOf(now()))));
			return obj("success", r.s("title").isEmpty() ? "0" : "1");
		}));

		// web pages
		on("/page/", r -> {
			String[] part = r.path.split("/");
			String id = part.length > 3 ? part[3] : "";
			if (part.length > 3 && part[2].equals("product") && product(id) != null) {
				JsonObject tabs = product(id).getAsJsonObject("tabs");
				StringBuilder sb = new StringBuilder("<table>");
				tabs.entrySet().forEach(e -> sb.append(e.getValue().isJsonPrimitive()
						? "<tr><td>" + e.getKey() + "</td><td>" + e.getValue().getAsString() + "</td></tr>" : ""));
				return html(str(tabs, "title"), sb.append("</table>").toString());
			}
			JsonObject item = part.length > 3 && List.of("news", "media", "stars", "messages").contains(part[2]) ? find(part[2], "nid", id) : null;
			if (item != null) {
				return html(str(item, "node_title"), "<p>" + str(item, part[2].equals("news") ? "body"
						: part[2].equals("media") ? "field_long_desc" : "field_summary") + "</p>");
			}
			JsonObject page = db.getAsJsonObject("pages").getAsJsonObject(part.length > 2 ? part[2] : "");
			return page == null ? status(404, obj("result", "404")) : html(str(page, "title"), str(page, "body"));
		});

		// pictures: placeholders drawn here, uploads kept and served back
		on("/pic/", r -> {
			int c = r.path.hashCode() & 0x7f7f7f | 0x404040;
			return png(64, 48, (x, y) -> c);
		});
		on("/picture-bucket/", r -> {
			if ("PUT".equals(r.method) || "POST".equals(r.method)) {
				pictures.put(r.path, r.raw);
				return obj("url", base + r.path);
			}
			return pictures.containsKey(r.path) ? pictures.get(r.path) : status(404, obj("result", "404"));
		});

		// outside addresses written in the code: forum login and the QR api
		on("/discuz/api/mobile/iyz_index.php", r -> {
			JsonObject u = find("users", "name", r.s("username"));
			boolean ok = u != null && str(u, "pass").equals(r.s("password"));
			if (ok) {
				r.ex.getResponseHeaders().add("Set-Cookie", "H3Ve_2132_auth=" + hex(16) + "; path=/");
			}
			return obj("Message", ok ? "login_succeed" : "login_invalid");
		});
		on("/qrapi/qrcode", r -> {
			BitMatrix m = new QRCodeWriter().encode(r.query.getOrDefault("d", base), BarcodeFormat.QR_CODE, 200, 200);
			return png(200, 200, (x, y) -> m.get(x, y) ? 0 : 0xffffff);
		});
	}
}
