/*
 * Checks the 理财管理 tab of MainActivity: the known customer's holdings, earnings and unpaid orders,
 * the detail and trade record screens, the voucher upload for a private fund order, the pay
 * screen, and the empty and insurance cases. Tests that need their own data first call
 * freshCustomer, which registers a customer and gives them a real name and a card. They then make
 * orders with cart. Both helpers send the app's BaseTask1 requests through request, not through a
 * screen. managerTab must come after a login, since a logged-out tap on the tab opens the login
 * screen instead. pull, tapRow and tapText act as a finger would, and find locates views by their
 * exact text.
 */
package com.jalvovio.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvovio.Screens;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.OrderInfo;
import com.jalvovio.finance.MainActivity;
import com.jalvovio.finance.R;
import com.jalvovio.ui.WebActivity;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.verify.ShareHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** 理财管理: the customer's holdings, earnings and unpaid orders as the server holds them. */
@RunWith(RobolectricTestRunner.class)
public class CsManagerTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	@Test
	public void managerTabListsTheCustomersOrders() {
		MainActivity main = Screens.start(MainActivity.class);
		// Logged out, the tab tap opens the login screen; after the login, the host's current tab
		// is the manager page.
		Screens.tap(main, R.id.bar_product);
		Activity login = Screens.next(main);
		Screens.type(login, R.id.login_etName, Screens.CUSTOMER);
		Screens.type(login, R.id.login_etPassword, Screens.PASSWORD);
		Screens.tap(login, R.id.login_login);

		Activity tab = main.getLocalActivityManager().getCurrentActivity();
		assertTrue(tab instanceof CsManagerActivity);
		String texts = Screens.texts(tab);
		assertTrue(texts, texts.contains("集合信托安鑫计划 | 100000.00元 | 已投本金"));
		assertTrue(texts, texts.contains("资管计划季季盈 | 20000.00元 | 投资金额 | 310.68元 | 已获收益"));
		assertTrue(texts, texts.contains("订单号：1004 | 待支付 | 阳光私募稳健一号 | 预约金额 | 100万元"));
		// logged out meanwhile: a pull gets the server's refusal and still ends
		ShareHelper.cleanUserInfo(tab);
		pull(tab, R.id.cs_own_list);
		assertFalse(Screens.texts(tab).contains("正在刷新..."));
		pull(tab, R.id.cs_no_pay_listview); // the unpaid list asks for the login instead of asking the server again
		assertFalse(Screens.texts(tab).contains("正在刷新..."));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void holdingAndGainRowsOpenDetailsAndTheTradeRecord() {
		// Logging in first lets managerTab reach the tab with no login screen in between.
		Screens.login(CsLoginActivity.class, Screens.CUSTOMER, Screens.PASSWORD);
		Activity tab = managerTab();
		tapRow(tab, "集合信托安鑫计划");
		Activity detail = Screens.next(tab);
		assertTrue(Screens.texts(detail).contains("集合信托安鑫计划 | 100000.00元 | 投资金额 | 持有中 | 预期年化收益率 | 7.2%"));
		Screens.tap(detail, R.id.cs_own_item_record);
		Activity record = Screens.next(detail);
		String texts = Screens.texts(record);
		// A holding that is still running shows a purchase amount but no redemption amount.
		assertTrue(texts, texts.contains("购买金额 | 100000.00元") && texts.contains("持有中") && !texts.contains("赎回金额"));

		tapRow(tab, "资管计划季季盈");
		detail = Screens.next(tab);
		Screens.tap(detail, R.id.cs_own_item_record);
		texts = Screens.texts(Screens.next(detail));
		// The ended plan's redemption is its 20000.00 principal plus the 310.68 earned that the
		// tab shows: 20310.68.
		assertTrue(texts, texts.contains("赎回金额 | 20310.68元 | 赎回时间 | 2026-11-28"));
	}

	@Test
	public void unpaidOrdersTakeAVoucherOrOpenThePayScreen() throws Exception {
		freshCustomer();
		Activity tab = managerTab();
		// Both orders are made after the tab has loaded, so the unpaid list is pulled to fetch
		// them.
		String privateOrder = cart("1000000", "101");
		String order = cart("1000", "201");
		pull(tab, R.id.cs_no_pay_listview);
		// A quantity of 1000000 shows as 100万元, since 1000000 / 10000 = 100 units of 万.
		assertTrue(Screens.texts(tab).contains("订单号：" + privateOrder + " | 待支付 | 阳光私募稳健一号 | 预约金额 | 100万元"));

		// private fund: its order page, a voucher picture from the gallery, submitted to the server
		tapRow(tab, "阳光私募稳健一号");
		Activity book = Screens.next(tab);
		Screens.tap(book, R.id.cs_pay_im);
		tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图库选择上传");
		// The gallery is asked for with ACTION_GET_CONTENT. Robolectric runs no picker, so the
		// test hands back a result carrying the file made by picture().
		ShadowActivity.IntentForResult pick = shadowOf(book).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		shadowOf(book).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture()));
		Screens.settle();
		Screens.tap(book, R.id.cs_pay_upload);
		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue(done.isShowing());
		// Confirming the success dialog finishes the order page.
		done.findViewById(R.id.cs_uloadsucess_sure).performClick();
		assertTrue(book.isFinishing());

		pull(tab, R.id.cs_no_pay_listview);
		assertTrue(Screens.texts(tab).contains("订单号：" + privateOrder + " | 审核中"));
		tapRow(tab, "阳光私募稳健一号");
		// Once the order is under review, the row's started intent carries voucher_img, the
		// uploaded picture's URL, and reading that URL must give bytes.
		String voucher = shadowOf(tab).getNextStartedActivity().getStringExtra("voucher_img");
		try (InputStream in = new URL(voucher).openStream()) {
			assertTrue(in.readAllBytes().length > 0);
		}

		// other products: the pay screen with the order's amount
		tapRow(tab, "集合信托安鑫计划");
		Activity pay = Screens.next(tab);
		// The pay screen gets the cart's order id and shows the 1000 asked as 1000元.
		assertEquals(order, pay.getIntent().getStringExtra("order_id"));
		assertTrue(Screens.texts(pay), Screens.texts(pay).contains("集合信托安鑫计划 | 支付金额： | 1000元"));
	}

	@Test
	public void unpaidOrderWithFenIsPaidInFull() throws Exception {
		freshCustomer();
		// The order is made before the tab opens, so the first load lists it without a pull. The
		// 333.33 must reach the pay screen with its fen, not rounded.
		cart("333.33", "401");
		Activity tab = managerTab();
		tapRow(tab, "海外储蓄保险");
		Activity pay = Screens.next(tab);
		assertTrue(Screens.texts(pay), Screens.texts(pay).contains("海外储蓄保险 | 支付金额： | 333.33元"));
	}

	@Test
	public void emptyPagesOfferTheProductList() throws Exception {
		freshCustomer();
		Activity tab = managerTab();
		// A fresh customer holds nothing, so the tab shows its 去购买 button, which opens the product
		// list.
		assertTrue(Screens.texts(tab).contains("去购买"));
		Screens.tap(tab, R.id.cs_no_manager_buy);
		Activity list = Screens.next(tab);
		assertTrue(list instanceof CsHomePdtActivity);
		assertTrue(Screens.texts(list), Screens.texts(list).contains("阳光私募稳健一号"));
	}

	@Test
	public void nyisHoldingOpensItsServiceInstructions() throws Exception {
		freshCustomer();
		String order = cart("10000", "401");
		// paid by card: the channel's notification completes the order
		OrderInfo card = new OrderInfo(ShareHelper.getUserId(RuntimeEnvironment.getApplication()), "1000000", "海外储蓄保险", "2",
				"lianlian", order, "0", "0", "0", "0", "");
		// The order goes to LIANLIAN_PAY as the app's own request would send it; only the reply's
		// orderNo is used, by Screens.channelPaid.
		Screens.channelPaid(new JSONObject(request(true, Contants.LIANLIAN_PAY, HttpPostDate.setOrderData(card), "POST")).getString("orderNo"));
		Activity tab = managerTab();
		// The paid 10000 order now shows as a confirmed holding, with its yearly fee, its HW001
		// invite code and a 服务说明 entry.
		assertTrue(Screens.texts(tab), Screens.texts(tab).contains("海外储蓄保险 | 服务说明 | 10000.00元 | 费用/年 | HW001 | 邀请码 | 已确认"));
		tapText(tab.getWindow().getDecorView(), "服务说明");
		Intent page = shadowOf(tab).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(Contants.DEAL_INSTRUCTIONS, page.getStringExtra("deal"));
	}

	/** Opens the 理财管理 tab from the app's start. */
	private static Activity managerTab() {
		MainActivity main = Screens.start(MainActivity.class);
		Screens.tap(main, R.id.bar_product);
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** Logs in a fresh customer with a real name and a bank card, made through the app's own requests. */
	private static void freshCustomer() throws InterruptedException {
		String phone = "1381" + String.format("%07d", System.nanoTime() % 10000000);
		Screens.register("", phone, Screens.PASSWORD);
		Screens.login(CsLoginActivity.class, phone, Screens.PASSWORD);
		String uid = "" + ShareHelper.getUserId(RuntimeEnvironment.getApplication());
		request(true, Contants.REAL_NAME, HttpPostDate.setAccountReal(uid, "110101199203041234", "李四", phone, "6222020200556677889", phone), "POST");
	}

	/** An unpaid order of the logged-in customer, as the buy screen's cart request makes it. */
	private static String cart(String quantity, String productId) throws Exception {
		int uid = ShareHelper.getUserId(RuntimeEnvironment.getApplication());
		return new JSONObject(request(true, Contants.GET_CAET, HttpPostDate.setCartData(uid, quantity, productId), "POST")).getString("order_id");
	}

	/**
	 * Runs one BaseTask1 request outside any screen and waits for its answer. getData stores the
	 * body on RESULT_OK and an empty string otherwise, so any non-null value means the task
	 * finished. Each round idles the main looper so the task's callback can run, for up to 200
	 * rounds of 25 ms, about 5 seconds. If nothing came back, the assertion fails and names the
	 * URL.
	 */
	private static String request(boolean needLogin, String url, JSONObject body, String method) throws InterruptedException {
		// A one-element array, because the anonymous task cannot assign to a local variable.
		final String[] reply = { null };
		new BaseTask1(needLogin, RuntimeEnvironment.getApplication(), url, body, method) {
			@Override
			protected void getData(String result, int resultOk) {
				reply[0] = resultOk == RESULT_OK ? result : "";
			}
		}.execute();
		for (int i = 0; i < 200 && reply[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertNotNull(url, reply[0]);
		return reply[0];
	}

	/** A picture file such as the gallery hands back. */
	private static Uri picture() throws Exception {
		// A 40 by 30 PNG written to the app's cache dir; its file Uri is what the order page
		// receives as the picked image.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voucher.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}

	/** Pulls the list down and lets go, as a finger does to refresh it. */
	private static void pull(Activity activity, int listId) {
		View list = activity.findViewById(listId);
		long t = SystemClock.uptimeMillis();
		// A drag from y 0 to y 600 over 200 ms, with the same down time on all three events, which
		// the tests expect to start the list's refresh. Screens.settle then lets the refresh
		// request finish.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 600, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 600, 0));
		Screens.settle();
	}

	/** Taps the list row showing the given text, as a finger on that row. */
	private static void tapRow(Activity activity, String text) {
		// find returns the TextView showing exactly this text, or null when there is none, in
		// which case this walk fails with a NullPointerException. The walk up stops at the list's
		// direct child, which is the row itself.
		View row = find(activity.getWindow().getDecorView(), text);
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		// performClick returns false when the row has no click listener of its own. In that case
		// the list's item click runs with the row's position, as a tap on a list item would.
		if (!row.performClick()) {
			list.performItemClick(row, list.getPositionForView(row), 0);
		}
		Screens.settle();
	}

	private static void tapText(View root, String text) {
		find(root, text).performClick();
		Screens.settle();
	}

	private static View find(View view, String text) {
		// The search is depth-first in child order, so the first view whose text is exactly equal
		// wins; partial matches don't count.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// The instanceof test in the loop condition keeps plain views from being cast to
		// ViewGroup.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
