/*
 * Drives FinanceServer through the request builders, URL constants and Screens helpers the app
 * itself uses, so each test meets a server rule as the app would: the login password check,
 * refusal without a session, order amount limits, balance payment, payment notifications and
 * SMS-verified registration. login() stores the session in ShareHelper, where later requests read
 * it, so it must run before any needLogin request. Replies are an Object[] of body text and a
 * result code, and the tests expect code 2 on success.
 */
package com.jalvovio.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalvovio.Screens;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.Contants2;
import com.jalvovio.bean.OrderCheck;
import com.jalvovio.bean.OrderInfo;
import com.jalvovio.bean.PayWechatInfo;
import com.jalvovio.bean.PersonTokenInfo;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.JsonTools;
import com.jalvovio.verify.ShareHelper;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The server's rules, through the app's own tasks and request builders. */
@RunWith(RobolectricTestRunner.class)
public class FinanceServerTest {

	private Context context;

	@Before
	public void setUp() {
		FinanceServer.start();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void loginChecksThePassword() {
		// A wrong password must not give code 2; the test checks only that, not which code comes
		// back instead.
		Object[] reply = form(false, Contants.LOGIN_URL, HttpPostDate.setLoginDate("13800000001", "654321"), "POST");
		assertNotEquals(2, reply[1]);

		// This login is sent before any session exists and still answers 2. The body parses as
		// PersonTokenInfo for stored uid 2, with a session name starting with SESS.
		reply = form(true, Contants2.LOGIN_URL, HttpPostDate.setLoginDate("13900000002", "123456"), "POST");
		assertEquals(2, reply[1]);
		PersonTokenInfo info = JsonTools.jsonObj((String) reply[0], PersonTokenInfo.class);
		assertEquals(2, info.getUser().getUid());
		assertNotNull(info.getToken());
		assertTrue(info.getSession_name().startsWith("SESS"));
	}

	@Test
	public void loginRequiredWithoutSession() throws Exception {
		// Without a session the account request still answers code 2, but with a short body of
		// under 20 characters instead of account JSON. The unpaid-orders request answers 16.
		Object[] reply = json(true, Contants.MIAN_ACCOUNT1, null, "POST");
		assertEquals(2, reply[1]);
		assertTrue(((String) reply[0]).length() < 20);
		assertEquals(16, json(true, Contants.CS_NO_PAY, HttpPostDate.setManageData(1), "POST")[1]);

		login("13800000001", "123456");
		reply = json(true, Contants.MIAN_ACCOUNT1, null, "POST");
		// After login the same call returns the account object, recognised by its
		// field_totalcapital key.
		assertTrue(((String) reply[0]).length() >= 20);
		assertTrue(new JSONObject((String) reply[0]).has("field_totalcapital"));
		assertEquals(2, json(true, Contants.CS_NO_PAY, HttpPostDate.setManageData(1), "POST")[1]);
	}

	@Test
	public void orderAmountRules() throws Exception {
		// A fresh phone on each run is 1370000 followed by nanoTime % 9000 + 1000, which is four
		// digits for a non-negative nanoTime. The new user has no earlier orders, which the
		// first-investment rule below depends on.
		String phone = Screens.register("", "1370000" + (System.nanoTime() % 9000 + 1000), "abc123");
		int uid = login(phone, "abc123");

		// first investment only, at most 10000 元; the price is 1 元 a share
		assertEquals("402", cart(uid, "20000", "501").getString("result"));
		// 5000 shares at 1 元 each is within the 10000 limit, so result 400 comes back with an
		// order_id, while 20000 gave 402.
		JSONObject created = cart(uid, "5000", "501");
		assertEquals("400", created.getString("result"));
		// sold out
		assertEquals("403", cart(uid, "1000", "502").getString("result"));

		Object[] unpaid = json(true, Contants.CS_NO_PAY, HttpPostDate.setManageData(uid), "POST");
		// The unpaid list is matched as raw text on "order_id":"<id>", so the id must be
		// serialised as a quoted string.
		assertTrue(((String) unpaid[0]).contains("\"order_id\":\"" + created.getString("order_id") + "\""));
	}

	@Test
	public void balancePayMovesMoneyAndMarksPaid() throws Exception {
		int uid = login("13800000001", "123456");
		String orderId = cart(uid, "1000", "201").getString("order_id");
		// The balance is read after the cart call, so only the payment itself is measured.
		long before = balance(uid);

		// The amount is "1000" + "00", that is 100000 fen for 1000 元, which matches the drop of
		// 100000 checked below.
		OrderInfo info = new OrderInfo(uid, "1000" + "00", "集合信托安鑫计划", "2", "bal", orderId, "0", "0", "", "0",
				ShareHelper.getUserBankCard(context));
		Object[] reply = json(true, Contants.BALANCE_PAY, HttpPostDate.setOrderData(info), "POST");
		// tn 0 is the answer for an order paid from the balance.
		assertEquals("0", new JSONObject((String) reply[0]).getString("tn"));
		assertEquals(before - 100000, balance(uid));
		// the same order is not paid twice
		reply = json(true, Contants.BALANCE_PAY, HttpPostDate.setOrderData(info), "POST");
		assertNotEquals("0", new JSONObject((String) reply[0]).getString("tn"));

		// The PUT marks the order paid and carries the created time that login() stored, sent as
		// field_order_number. After it the order appears in the held list and no longer in the
		// unpaid one.
		OrderCheck check = new OrderCheck();
		check.setStatus("checkout_payment");
		check.setField_order_number(ShareHelper.getCreatedTime(context));
		check.setOrder_id(Integer.parseInt(orderId));
		check.setField_query_id("0");
		assertEquals(2, json(true, Contants.GET_ORDER_pay + orderId, HttpPostDate.setPay(check), "PUT")[1]);

		String mark = "\"order_id\":\"" + orderId + "\"";
		assertTrue(((String) json(true, Contants.CS_HOLD, HttpPostDate.setManageData(uid), "POST")[0]).contains(mark));
		assertFalse(((String) json(true, Contants.CS_NO_PAY, HttpPostDate.setManageData(uid), "POST")[0]).contains(mark));
	}

	@Test
	public void onlyTheBalanceOrTheChannelsNotificationPays() throws Exception {
		int uid = login("13800000001", "123456");
		String orderId = cart(uid, "1000", "201").getString("order_id");
		String mark = "\"order_id\":\"" + orderId + "\"";
		// A PUT with an empty OrderCheck does not move the order into the held list; only the
		// channel notification for the card order's number does.
		json(true, Contants.GET_ORDER_pay + orderId, HttpPostDate.setPay(new OrderCheck()), "PUT");
		assertFalse(((String) json(true, Contants.CS_HOLD, HttpPostDate.setManageData(uid), "POST")[0]).contains(mark));
		// The card channel's reply carries orderNo, the number that Screens.channelPaid must name.
		OrderInfo card = new OrderInfo(uid, "100000", "集合信托安鑫计划", "2", "lianlian", orderId, "0", "0", "0", "0", "");
		Screens.channelPaid(new JSONObject((String) json(true, Contants.LIANLIAN_PAY, HttpPostDate.setOrderData(card), "POST")[0]).getString("orderNo"));
		assertTrue(((String) json(true, Contants.CS_HOLD, HttpPostDate.setManageData(uid), "POST")[0]).contains(mark));

		// a WeChat top-up is credited once its channel confirmed it, and once only
		long before = balance(uid);
		// A 499 top-up is refused with success 2 before the channel confirms the charge. It is
		// credited with 1 right after confirmation and refused again with 2 on a repeat, so the
		// balance grows by 499 exactly once.
		PayWechatInfo wx = new PayWechatInfo("wx", "499", "111", "0", "0", "123456", uid, "2", "1");
		String charge = new JSONObject((String) json(true, Contants.GET_ORDER, HttpPostDate.setPayWechatData(wx), "POST")[0]).getString("order_no");
		JSONObject add = HttpPostDate.setPurseMoney(uid + "", "13800000001", charge, "499", "银联充值", "1", "1");
		assertEquals("2", new JSONObject((String) json(true, Contants.PURSE_ACCOUNT, add, "POST")[0]).getString("success"));
		Screens.channelPaid(charge);
		assertEquals("1", new JSONObject((String) json(true, Contants.PURSE_ACCOUNT, add, "POST")[0]).getString("success"));
		assertEquals("2", new JSONObject((String) json(true, Contants.PURSE_ACCOUNT, add, "POST")[0]).getString("success"));
		assertEquals(before + 499, balance(uid));
	}

	@Test
	public void registrationNeedsTheVerifiedSmsCode() {
		String phone = "1370001" + (System.nanoTime() % 9000 + 1000);
		// Registering straight through the REGISTER request, without the SMS step, must give no
		// uid; the same phone is then registered through Screens.register.
		Object[] reply = json(false, Contants.REGISTER, HttpPostDate.setRegisterDate("", phone, "abc123", "", "1", "0"), "POST");
		assertFalse((String) reply[0], ((String) reply[0]).contains("uid"));
		Screens.register("", phone, "abc123");
	}

	// logs in as the login screens do and keeps the session where the tasks read it
	private int login(String phone, String pass) {
		// Stores the token, session id and name, created time and uid in ShareHelper. The requests
		// sent through json() and form() read the session from there, and
		// balancePayMovesMoneyAndMarksPaid reads the created time back as the order number.
		Object[] reply = form(true, Contants2.LOGIN_URL, HttpPostDate.setLoginDate(phone, pass), "POST");
		assertEquals(2, reply[1]);
		PersonTokenInfo info = JsonTools.jsonObj((String) reply[0], PersonTokenInfo.class);
		ShareHelper.setToken(context, info.getToken());
		ShareHelper.setSessionId(context, info.getSessid());
		ShareHelper.setSessionName(context, info.getSession_name());
		ShareHelper.setCreatedTime(context, "" + info.getUser().getCreated());
		ShareHelper.setUserId(context, info.getUser().getUid());
		return info.getUser().getUid();
	}

	private JSONObject cart(int uid, String quantity, String productId) throws Exception {
		// Every cart call must come back with code 2; the business outcome (400, 402 or 403) is in
		// the result field.
		Object[] reply = json(true, Contants.GET_CAET, HttpPostDate.setCartData(uid, quantity, productId), "POST");
		assertEquals(2, reply[1]);
		return new JSONObject((String) reply[0]);
	}

	private long balance(int uid) throws Exception {
		Object[] reply = json(true, Contants.SELECT_PURSE_ACCOUNT, HttpPostDate.selectPurseMoney(uid + ""), "POST");
		// amount comes as a string of whole fen and is parsed to a long, so the balance arithmetic
		// above is exact.
		return Long.parseLong(new JSONObject((String) reply[0]).getString("amount"));
	}

	/**
	 * form sends name/value pairs and json sends a JSON body, both through Screens, which returns
	 * the body text and the result code.
	 */
	private static Object[] form(boolean needLogin, String url, List<NameValuePair> params, String method) {
		return Screens.form(needLogin, url, params, method);
	}

	private static Object[] json(boolean needLogin, String url, JSONObject body, String method) {
		return Screens.json(needLogin, url, body, method);
	}
}
