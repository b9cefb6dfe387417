/*
 * Runs the customer's buying flows end to end under Robolectric against the server that setUp
 * starts before each test. Each test reaches its screen in one of two ways. Some go through the
 * app itself, using MainActivity's home tiles and product list via fromList. Others start the
 * activity with the extras the earlier screen would send, as payScreen does for CsPdtBuy2Activity.
 * Server state is set up and checked through post, which runs the app's own BaseTask1 request with
 * the logged-in session and waits for the reply. freshCustomer and realNamedCustomer build phones
 * and cards from System.nanoTime digits, so each run registers new ones.
 */
package com.jalvovio.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvovio.Screens;
import com.jalvovio.advisor.ADLogoActivity;
import com.jalvovio.advisor.ADMyAccountPayActivity;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsProductInfo;
import com.jalvovio.finance.MainActivity;
import com.jalvovio.finance.R;
import com.jalvovio.finance.wxapi.WXPayEntryActivity;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.verify.ShareHelper;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The customer's product page, ordering, booking a private fund, the nyis client information, paying, real name and bank card. */
@RunWith(RobolectricTestRunner.class)
public class CsPurchaseTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	@Test
	public void productPageAsksForLoginThenRealNameBeforeBuying() {
		// The home screen is the current child of MainActivity's LocalActivityManager, not an
		// activity started on its own.
		Activity home = Screens.start(MainActivity.class).getLocalActivityManager().getCurrentActivity();
		Screens.tap(home, R.id.cs_home_pdt);
		CsPdtDetailActivity detail = (CsPdtDetailActivity) Screens.next(home);
		WebView page = (WebView) Screens.view(detail, R.id.cs_detail_webView);
		// The cs_home_pdt tile opens product 201; its page URL is the PRODUCT_MORE_DETAIL prefix
		// followed by the id.
		assertEquals(Contants.PRODUCT_MORE_DETAIL + "201", shadowOf(page).getLastLoadedUrl());
		Screens.tap(detail, R.id.cs_right_layout);
		// The share is started wrapped in a chooser, so the real share intent is unpacked from
		// EXTRA_INTENT.
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(Contants.PRODUCT_MORE_DETAIL + "201"));

		// logged out: the login screen, then the order screen of this product
		Screens.tap(detail, R.id.cs_detail_buy1);
		Activity login = Screens.next(detail);
		// The jump extra tells the login screen where to go after login; here that is this
		// product's order screen.
		assertEquals("com.jump.pdt.buy", login.getIntent().getStringExtra("jump"));
		Screens.type(login, R.id.login_etName, Screens.CUSTOMER);
		Screens.type(login, R.id.login_etPassword, Screens.PASSWORD);
		Screens.tap(login, R.id.login_login);
		Activity buy = Screens.next(login);
		assertTrue(buy instanceof CsPdtBuyActivity);
		assertTrue(Screens.texts(buy).contains("集合信托安鑫计划"));

		// no real name yet: the notice, then the real-name screen (with a bank card), and back
		freshCustomer();
		// freshCustomer has just logged in a customer with no real name, so the same detail screen
		// now shows the notice dialog instead of opening the order screen.
		Screens.tap(detail, R.id.cs_detail_buy1);
		// myDialog is the notice the activity holds; its cs_real_dialog_know button moves on to
		// the real-name screen.
		detail.myDialog.findViewById(R.id.cs_real_dialog_know).performClick();
		Activity real = Screens.next(detail);
		assertTrue(real instanceof CsMyRealNameActivity);
		// bank "1" and jump com.buy.real are the extras the real-name screen gets when it is
		// opened from buying; realNameWithBankCardThenAnotherCardAndItsLimits starts it with the
		// same pair.
		assertEquals("1", real.getIntent().getStringExtra("bank"));
		assertEquals("com.buy.real", real.getIntent().getStringExtra("jump"));
		Screens.tap(real, R.id.cs_left_layout);
		// Backing out closes only the real-name screen; the detail screen stays open underneath.
		assertTrue(real.isFinishing());
		assertFalse(detail.isFinishing());
	}

	@Test
	public void orderChecksTheAmountThenTheServerCreatesTheOrder() {
		// A 19-digit card, ten fixed digits and nine from the clock; the returned phone is used
		// only as a failure message below.
		String phone = realNamedCustomer("6222020200" + digits(9));
		// Gives this customer the banner's red packet before the order screen opens, so the check
		// below sees the packet withheld and not simply missing.
		post(Contants.CS_VOUCHERSBANNER, HttpPostDate.setVouchersBanner(ShareHelper.getUserId(app())));
		// Tile 0, product 301: tapping the row's cs_cat_lay part leads straight to the order
		// screen.
		Activity buy = fromList("0", "301", R.id.cs_cat_lay);
		assertTrue(buy instanceof CsPdtBuyActivity);
		// the banner's red packet names 集合信托安鑫计划: it is not offered here
		assertFalse(Screens.texts(buy), Screens.texts(buy).contains("红包抵现"));
		// Each pair is the typed amount and its expected toast: empty, below the 1000 元 minimum,
		// 1500 (not a multiple of 1000), and 20000000 (above the 1千万 cap).
		String[][] amounts = { { "", "金额不能为空" }, { "500", "金额不能小于1000.0(元)" },
				{ "1500", "输入的金额必须以1000.00元累计增加" }, { "20000000", "输入的金额不能大于1千万元" } };
		for (String[] a : amounts) {
			Screens.type(buy, R.id.cs_buy_money, a[0]);
			// The latest toast is read right after each tap, so each case is checked on its own
			// message.
			Screens.tap(buy, R.id.cs_buy_ump);
			assertEquals(a[1], ShadowToast.getTextOfLatestToast());
		}
		Screens.tap(buy, R.id.cs_buy_service);
		// The service link opens a page screen whose deal extra is the agreement URL under
		// Contants.HOST.
		assertEquals(Contants.HOST + "/page/deal_buy", Screens.next(buy).getIntent().getStringExtra("deal"));

		// 2000 passes every check above: it is at least 1000, a multiple of 1000 and under the
		// cap.
		Screens.type(buy, R.id.cs_buy_money, "2000");
		Screens.tap(buy, R.id.cs_buy_ump);
		Activity pay = Screens.next(buy);
		assertTrue(pay instanceof CsPdtBuy2Activity);
		assertEquals("2000", pay.getIntent().getStringExtra("amount"));
		assertTrue(Screens.texts(pay).contains("资管计划季季盈"));
		// The order id comes from the pay screen's extras; the server's unpaid list has to contain
		// it, which shows that the order screen created the order.
		String orderId = pay.getIntent().getStringExtra("order_id");
		assertTrue(phone, post(Contants.CS_NO_PAY, HttpPostDate.setManageData(ShareHelper.getUserId(app())))
				.contains("\"order_id\":\"" + orderId + "\""));
	}

	@Test
	public void privateFundBookingIsStoredAndShownWithItsUnit() {
		realNamedCustomer("6222020200" + digits(9));
		// Tile 1 lists private funds; product 101's cs_cat_lay opens the booking screen instead of
		// the order screen.
		Activity reserve = fromList("1", "101", R.id.cs_cat_lay);
		assertTrue(reserve instanceof CsPdtBuyPrivateActivity);
		assertTrue(Screens.texts(reserve).contains("100万元"));
		Screens.tap(reserve, R.id.cs_pdt_private_order);
		Activity booked = Screens.next(reserve);
		assertTrue(booked instanceof CsBookSuccessActivity);
		// Texts are joined with " | ", so this checks that the name, label and amount appear next
		// to each other in that order.
		assertTrue(Screens.texts(booked).contains("阳光私募稳健一号 | 预约金额： | 100万元"));
		Screens.tap(booked, R.id.cs_book_sure);
		assertTrue(booked.isFinishing());

		// the order screen books a private fund by the amount typed, in 万元
		Intent intent = new Intent(app(), CsPdtBuyActivity.class);
		// Reuses the product carried by the booking screen's pInfo extra, so the order screen gets
		// private fund 101.
		intent.putExtra("pInfo", reserve.getIntent().getSerializableExtra("pInfo"));
		Activity buy = Screens.start(CsPdtBuyActivity.class, intent);
		Screens.type(buy, R.id.cs_buy_money, "50");
		Screens.tap(buy, R.id.cs_buy_ump);
		// For a private fund the amount is read in 万元, with a minimum of 100.
		assertEquals("金额不能小于100(万元)", ShadowToast.getTextOfLatestToast());
		Screens.type(buy, R.id.cs_buy_money, "150");
		Screens.tap(buy, R.id.cs_buy_ump);
		// 150 passes, and the next screen shows it with the 万元 unit.
		assertTrue(Screens.texts(Screens.next(buy)).contains("150万元"));

		// the advisor's product books its 3000 元 in 万元 too
		Activity plan = fromList("3", "701", R.id.cs_insurance_cat_lay);
		assertTrue(Screens.texts(plan), Screens.texts(plan).contains("0.3万元"));
		Screens.tap(plan, R.id.cs_pdt_private_order);
		assertTrue(Screens.texts(Screens.next(plan)).contains("重疾保障计划 | 预约金额： | 0.3万元"));

		String unpaid = post(Contants.CS_NO_PAY, HttpPostDate.setManageData(ShareHelper.getUserId(app())));
		// split with limit -1 keeps trailing empty parts, so the part count minus one is the
		// number of matches. Two bookings of 101 succeed above: the booking screen's, and the 150
		// from the order screen, since the 50 was refused.
		assertEquals(2, unpaid.split("\"product_id\":\"101\"", -1).length - 1);
	}

	@Test
	public void nyisClientInformationIsCheckedStoredThenPaid() {
		realNamedCustomer("6222020200" + digits(9));
		// Tile 2 with product 401 through cs_nyis_cat_lay opens the client information form.
		Activity form = fromList("2", "401", R.id.cs_nyis_cat_lay);
		assertTrue(form instanceof CsClientInformationActivity);
		// fields and values pair up by index, so the two arrays have to stay the same length and
		// order.
		int[] fields = { R.id.cs_nyis_name, R.id.cs_nyis_date, R.id.cs_nyis_phone, R.id.cs_nyis_address, R.id.cs_nyis_wechat,
				R.id.cs_nyis_email, R.id.cs_nyis_emergency_contact, R.id.cs_nyis_emergency_contact_phone,
				R.id.cs_nyis_emergency_contact_wechat };
		// The name and the emergency contact are both 张三, which the first submit rejects.
		String[] values = { "张三", "1990-1-1", "2125550100", "New York", "zhangsan", "zs@example.com", "张三", "2125550101",
				"lisi" };
		for (int i = 0; i < fields.length; i++) {
			Screens.type(form, fields[i], values[i]);
		}
		// The protocol box is ticked before submitting, so the toasts below come from the field
		// checks.
		Screens.tap(form, R.id.cs_cbProtocol);
		Screens.tap(form, R.id.cs_nyis_order);
		assertEquals("您的姓名和紧急联系人不能一致", ShadowToast.getTextOfLatestToast());
		Screens.type(form, R.id.cs_nyis_emergency_contact, "李四");
		// Fixes the contact and breaks the email in the same step, so the next toast can only come
		// from the email check.
		Screens.type(form, R.id.cs_nyis_email, "zs.example.com");
		Screens.tap(form, R.id.cs_nyis_order);
		assertEquals("邮箱格式错误", ShadowToast.getTextOfLatestToast());

		Screens.type(form, R.id.cs_nyis_email, "zs@example.com");
		Screens.tap(form, R.id.cs_nyis_order);
		Activity pay = Screens.next(form);
		assertTrue(pay instanceof CsPdtBuy2Activity);
		// The form sends intenttype 7, and with it the pay screen shows cs_buy2_service2_layout.
		assertEquals("7", pay.getIntent().getStringExtra("intenttype"));
		assertTrue(Screens.texts(pay).contains("海外储蓄保险"));
		assertEquals(View.VISIBLE, Screens.view(pay, R.id.cs_buy2_service2_layout).getVisibility());
	}

	@Test
	public void balancePayChecksTheTradePasswordAndMovesTheMoney() throws Exception {
		Screens.login(CsLoginActivity.class, Screens.CUSTOMER, Screens.PASSWORD);
		// The balance is read before the order so that the amount taken off can be checked
		// afterwards.
		long before = new JSONObject(post(Contants.MIAN_ACCOUNT1, null)).getLong("field_balance");
		// payScreen creates a 1000 元 order for product 201 and opens its pay screen.
		CsPdtBuy2Activity pay = payScreen("1000");
		String order = "\"order_id\":\"" + pay.getIntent().getStringExtra("order_id") + "\"";
		Screens.tap(pay, R.id.cs_buy2_radio1);
		Screens.tap(pay, R.id.cs_buy2_buy);
		// A wrong password goes first, and the toast has to report it.
		tradePass(pay, "123456");
		assertEquals("交易密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
		// The reply of the CS_TRADE_PASS request must not contain the password text.
		assertFalse(post(Contants.CS_TRADE_PASS, HttpPostDate.tradePass_check("3", null)).contains("888888"));
		Screens.tap(pay, R.id.cs_buy2_buy);
		// 888888 is the password the server accepts for this customer; the result dialog's
		// cs_buy_know button then closes the pay screen.
		tradePass(pay, "888888");
		pay.myDialogResult.findViewById(R.id.cs_buy_know).performClick();
		assertTrue(pay.isFinishing());
		// 1000 元 comes off as 100000, so the balance is held in 分: 1000 × 100.
		assertEquals(before - 100000, new JSONObject(post(Contants.MIAN_ACCOUNT1, null)).getLong("field_balance"));
		int uid = ShareHelper.getUserId(app());
		// Once paid, the order shows up in the holdings and no longer in the unpaid list.
		assertTrue(post(Contants.CS_HOLD, HttpPostDate.setManageData(uid)).contains(order));
		assertFalse(post(Contants.CS_NO_PAY, HttpPostDate.setManageData(uid)).contains(order));

		// left unpaid, the order's ten minutes run out: the screen says it is deleted and closes
		CsPdtBuy2Activity left = payScreen("1000");
		// Moves the main looper's clock on by ten minutes, the order's time limit, so the screen's
		// delayed check runs without a real wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		assertEquals("订单被删除,1s后退出该页面", ShadowToast.getTextOfLatestToast());
		// The toast says the screen closes after 1s; settle runs that delayed finish.
		Screens.settle();
		assertTrue(left.isFinishing());
	}

	@Test
	public void wechatAndQuickPayAnswerUnpaidAndSendToTheNotices() {
		Screens.login(CsLoginActivity.class, Screens.CUSTOMER, Screens.PASSWORD);
		CsPdtBuy2Activity pay = payScreen("1000");
		// cs_buy2_radio picks the WXPayEntryActivity channel, which is started for a result.
		Screens.tap(pay, R.id.cs_buy2_radio);
		Screens.tap(pay, R.id.cs_buy2_buy);
		Intent request = shadowOf(pay).getNextStartedActivityForResult().intent;
		// The request is run in WXPayEntryActivity and its result is handed back by hand, because
		// Robolectric records started activities without running them.
		Activity wechat = Screens.start(WXPayEntryActivity.class, request);
		shadowOf(pay).receiveResult(request, shadowOf(wechat).getResultCode(), shadowOf(wechat).getResultIntent());
		// With no payment made, the channel answers cancelled and the pay screen's dialog says so.
		assertEquals("用户取消了支付", ((TextView) pay.myDialog.findViewById(R.id.cs_paymsg_title1)).getText().toString());

		// quick pay: the app's pay entry, its pay screen and the card channel, whose answer comes back up the chain
		Screens.tap(pay, R.id.cs_buy2_radio2);
		Screens.tap(pay, R.id.cs_buy2_buy);
		request = shadowOf(pay).getNextStartedActivityForResult().intent;
		// Quick pay is an implicit intent with this action; the test points it at ADLogoActivity
		// explicitly.
		assertEquals("com.urmoney.payAction", request.getAction());
		Activity entry = Screens.start(ADLogoActivity.class, new Intent(request).setClass(app(), ADLogoActivity.class));
		Intent payRequest = shadowOf(entry).getNextStartedActivityForResult().intent;
		Activity channel = Screens.start(ADMyAccountPayActivity.class, payRequest);
		channel.finish(); // the user leaves the channel's "未支付" notice
		// Results are passed up in order, from the channel to the entry and then from the entry to
		// the pay screen; the other way round, the entry would have no answer to pass on yet.
		shadowOf(entry).receiveResult(payRequest, shadowOf(channel).getResultCode(), shadowOf(channel).getResultIntent());
		shadowOf(pay).receiveResult(request, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
		assertEquals("支付失败", ((TextView) pay.myDialog.findViewById(R.id.cs_paymsg_title1)).getText().toString());
		// After the failed quick pay the order is still unpaid on the server.
		assertTrue(post(Contants.CS_NO_PAY, HttpPostDate.setManageData(ShareHelper.getUserId(app())))
				.contains("\"order_id\":\"" + pay.getIntent().getStringExtra("order_id") + "\""));

		// 30000 is over 20000, so payScreen sets flag "1"; this channel then opens
		// CsBuyAboveActivity instead of starting the payment.
		CsPdtBuy2Activity above = payScreen("30000");
		Screens.tap(above, R.id.cs_buy2_radio);
		Screens.tap(above, R.id.cs_buy2_buy);
		assertTrue(Screens.next(above) instanceof CsBuyAboveActivity);

		// a card whose bank needs more before quick pay
		realNamedCustomer("622700" + digits(13));
		// payScreen caches the new customer's 622700 card from NAME_REAL, and with that card quick
		// pay opens CsPayMessageActivity.
		CsPdtBuy2Activity notLinked = payScreen("1000");
		Screens.tap(notLinked, R.id.cs_buy2_radio2);
		Screens.tap(notLinked, R.id.cs_buy2_buy);
		assertTrue(Screens.next(notLinked) instanceof CsPayMessageActivity);
	}

	@Test
	public void realNameWithBankCardThenAnotherCardAndItsLimits() {
		freshCustomer();
		// The same extras the buying flow sends when it opens this screen.
		Intent intent = new Intent(app(), CsMyRealNameActivity.class).putExtra("bank", "1").putExtra("jump", "com.buy.real");
		Activity real = Screens.start(CsMyRealNameActivity.class, intent);
		Screens.tap(real, R.id.cs_real_submit);
		// An empty submit stops at the name first.
		assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
		Screens.type(real, R.id.cs_real_name, "王小明");
		// A 10-digit id number is rejected; the one below has 14 + 4 = 18 digits.
		Screens.type(real, R.id.cs_real_card, "1101011990");
		Screens.tap(real, R.id.cs_real_submit);
		assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
		Screens.type(real, R.id.cs_real_card, "11010119900101" + digits(4));
		Screens.type(real, R.id.cs_real_bankcard, "6222020200" + digits(9));
		Screens.type(real, R.id.cs_real_phone, "13912345678");
		Screens.tap(real, R.id.cs_real_submit);
		// showedToast checks every toast shown, not only the latest.
		assertTrue(ShadowToast.showedToast("认证成功"));
		assertTrue(real.isFinishing());
		// The server now returns the real name for this customer.
		assertTrue(post(Contants.NAME_REAL, null).contains("王小明"));

		Activity bind = Screens.start(CsMyBoundBankActivity.class);
		// A second card of 6 + 13 = 19 digits.
		Screens.type(bind, R.id.cs_bound_card, "622700" + digits(13));
		Screens.tap(bind, R.id.cs_bound_submit);
		// startsWith, because the success toast goes on after 绑定成功.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("绑定成功"));
		String limits = Screens.texts(Screens.start(CsPayLimitActivity.class));
		// The limit screen shows the bound card's bank with its two limits and the extra
		// requirement.
		assertTrue(limits, limits.contains("建设银行") && limits.contains("10000.00元") && limits.contains("50000.00元")
				&& limits.contains("需要开通移动证书版网银"));
	}

	@Test
	public void detailPageSendsPrivateFundsToBookingAndNyisToTheClientInformation() {
		realNamedCustomer("6222020200" + digits(9));
		// Tile 1's cs_catogory_layout opens the product's detail page, whose cs_detail_buy2 leads
		// to booking.
		Activity detail = fromList("1", "101", R.id.cs_catogory_layout);
		Screens.tap(detail, R.id.cs_detail_buy2);
		assertTrue(Screens.next(detail) instanceof CsPdtBuyPrivateActivity);
		// For nyis, the detail page's cs_detail_buy1 goes to the client form with intenttype 7.
		detail = fromList("2", "401", R.id.cs_catogory_nyis_layout);
		Screens.tap(detail, R.id.cs_detail_buy1);
		Activity form = Screens.next(detail);
		assertTrue(form instanceof CsClientInformationActivity);
		assertEquals("7", form.getIntent().getStringExtra("intenttype"));
		// opened from a push with only the product's id: once loaded it buys as from the list
		Intent push = new Intent(app(), CsPdtDetailActivity.class).putExtra("push_flag", "push").putExtra("product_id", "301");
		// Only push_flag and product_id are given; the page loads product 301 itself before the
		// buy tap below.
		detail = Screens.start(CsPdtDetailActivity.class, push);
		Screens.tap(detail, R.id.cs_detail_buy1);
		assertTrue(Screens.texts(Screens.next(detail)).contains("资管计划季季盈"));
	}

	// ---------------------------------------------------------------- helpers

	/**
	 * An order of amount 元 of product 201 through the app's cart request, and the pay screen opened with the extras the
	 * order screen sends (the bank card cached as the order step's real-name check leaves it).
	 */
	private static CsPdtBuy2Activity payScreen(String amount) {
		try {
			// GET_CAET creates the order on the server, and its reply carries the order_id the pay
			// screen needs.
			JSONObject reply = new JSONObject(post(Contants.GET_CAET, HttpPostDate.setCartData(ShareHelper.getUserId(app()), amount, "201")));
			// Caches the customer's bank card from NAME_REAL, as the order screen's real-name
			// check would.
			ShareHelper.setUserBankCard(app(), new JSONObject(post(Contants.NAME_REAL, null)).getString("field_bank_card_number"));
			Intent intent = new Intent(app(), CsPdtBuy2Activity.class);
			intent.putExtra("amount", amount);
			intent.putExtra("title", "集合信托安鑫计划");
			intent.putExtra("order_id", reply.getString("order_id"));
			intent.putExtra("mDates", "180天");
			intent.putExtra("mAgreement", Contants.DEAL_BUY2);
			intent.putExtra("mType", "信托");
			// flag is "1" above 20000 and "2" otherwise, so 30000 gives "1" and 1000 gives "2"; a
			// non-numeric amount makes Long.parseLong throw.
			intent.putExtra("flag", Long.parseLong(amount) > 20000 ? "1" : "2");
			intent.putExtra("intenttype", "3");
			return Screens.start(CsPdtBuy2Activity.class, intent);
		} catch (org.json.JSONException e) {
			// A malformed reply fails the test instead of surfacing as a checked exception.
			throw new AssertionError(e);
		}
	}

	private static void tradePass(CsPdtBuy2Activity pay, String password) {
		((TextView) pay.myDialog.findViewById(R.id.cs_trade_pass)).setText(password);
		// The password is written straight into the dialog's field and confirmed; settle lets the
		// check request answer before the caller reads the toast.
		pay.myDialog.findViewById(R.id.cs_trade_dialog_sure).performClick();
		Screens.settle();
	}

	/** A fresh customer, logged in, real-named with the given bank card through the app's own request. */
	private static String realNamedCustomer(String bankCard) {
		String phone = freshCustomer();
		// An 18-digit id number: 14 fixed digits and 4 from the clock.
		String id = "11010119900101" + digits(4);
		// The REAL_NAME reply has to contain "1"; the phone is passed twice to setAccountReal.
		assertTrue(post(Contants.REAL_NAME, HttpPostDate.setAccountReal(ShareHelper.getUserId(app()) + "", id, "王小明", phone,
				bankCard, phone)).contains("\"1\""));
		return phone;
	}

	/** From the app's start: the home tile, the product's row in the list, the tapped part of the row; the screen it opens. */
	private static Activity fromList(String tile, String productId, int part) {
		Activity home = Screens.start(MainActivity.class).getLocalActivityManager().getCurrentActivity();
		// tile indexes these four layouts, 0 to 3; any other value throws.
		int[] tiles = { R.id.cs_home_layout1, R.id.cs_home_layout2, R.id.cs_home_layout3, R.id.cs_home_layout4 };
		Screens.tap(home, tiles[Integer.parseInt(tile)]);
		Activity list = Screens.next(home);
		ListView rows = (ListView) Screens.view(list, R.id.cs_home_pdt_list);
		// Searches the adapter's items, not just the visible rows, then builds the row with
		// getView and taps the part inside it.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (productId.equals(((CsProductInfo) rows.getAdapter().getItem(i)).getProduct_id())) {
				rows.getAdapter().getView(i, null, rows).findViewById(part).performClick();
				// settle lets the tap's work finish before the next started screen is taken.
				Screens.settle();
				return Screens.next(list);
			}
		}
		throw new AssertionError("no product " + productId);
	}

	private static String digits(int n) {
		// Pads the nanosecond clock to 19 digits and keeps the last n, so n = 4 keeps the four
		// lowest digits; n has to be between 0 and 19.
		return String.format("%019d", System.nanoTime()).substring(19 - n);
	}

	private static android.content.Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Registers a fresh phone through the app's register request and logs it in on the login screen. */
	private static String freshCustomer() {
		// The phone is 135 followed by 8 digits from the microsecond clock, 11 digits in all.
		String phone = Screens.register("", "135" + String.format("%08d", System.nanoTime() / 1000 % 100000000), Screens.PASSWORD);
		Screens.login(CsLoginActivity.class, phone, Screens.PASSWORD);
		return phone;
	}

	/** Posts through the app's JSON task with the logged-in session; the reply body. */
	private static String post(String url, JSONObject body) {
		// The callback puts the body in reply[0] and the result code in reply[1]; Screens.await
		// waits until they are filled.
		final Object[] reply = new Object[2];
		new BaseTask1(true, RuntimeEnvironment.getApplication(), url, body, "POST") {
			@Override
			protected void getData(String result, int resultOk) {
				reply[0] = result;
				reply[1] = resultOk;
			}
		}.execute();
		// Any result code other than 2 fails the test.
		assertEquals(2, Screens.await(reply)[1]);
		return (String) reply[0];
	}
}
