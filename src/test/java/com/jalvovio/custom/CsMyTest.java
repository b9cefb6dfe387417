/*
 * Exercises the customer's 我的 tab reached from MainActivity. This covers its summary figures and
 * entries, top-up by card and by the wallet's WeChat dialog, real-name and trade-password setup,
 * and withdrawal. It also covers the invitation and referral rewards pages, the record lists, the
 * vouchers and the account page. myTab opens and logs in the tab for any phone. Tests that need a
 * user without a real name, or that change balances or passwords, use a phone from freshPhone.
 * topUpPurse drives the wallet's payment through WXPayEntryActivity, leaves the parsed charge in
 * the charge field, and sets a static paid flag that tearDown clears after every test. Payment
 * results are handed back between activities by hand, through the shadows' receiveResult.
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
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvovio.Screens;
import com.jalvovio.advisor.ADLogoActivity;
import com.jalvovio.advisor.ADRegiter;
import com.jalvovio.bean.Contants;
import com.jalvovio.finance.MainActivity;
import com.jalvovio.finance.R;
import com.jalvovio.finance.wxapi.WXPayEntryActivity;
import com.jalvovio.ui.WebActivity;
import com.jalvovio.verify.ShareHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The customer's 我的 tab: summary, top-up, withdraw, wallet, invitation, referral rewards and the other entries. */
@RunWith(RobolectricTestRunner.class)
public class CsMyTest {

	/**
	 * The charge JSON from the latest topUpPurse call, read after that call returns; JUnit makes a
	 * new instance for each test, so it starts null.
	 */
	private JSONObject charge;

	@Before
	public void setUp() {
		Screens.server();
	}

	@After
	public void tearDown() {
		// setPaid is called on the class, so the paid flag outlives this instance; clearing it
		// keeps a paid top-up from carrying into the next test.
		WXPayEntryActivity.setPaid(false);
	}

	@Test
	public void myTabShowsTheAccountAndOpensEachEntry() {
		CsMyMainActivity my = myTab(Screens.CUSTOMER, Screens.PASSWORD);
		// The total must equal capital plus balance, within 0.001 for double rounding; for
		// example, 100000.00 and 200.00 give 100200.00.
		double total = money(my, R.id.cs_main_totalvalue), capital = money(my, R.id.cs_main_todayvalue);
		double balance = money(my, R.id.cs_main_addvalue);
		assertTrue(capital > 0 && balance > 0 && money(my, R.id.cs_main_rank) > 0);
		assertEquals(capital + balance, total, 0.001);
		// Tapping the progress view reloads the summary, and the balance must come back unchanged.
		Screens.tap(my, R.id.cs_mymain_progress);
		assertEquals(balance, money(my, R.id.cs_main_addvalue), 0.001);

		// ids and screens are paired by index, 11 of each: tapping ids[i] must start screens[i],
		// so cs_main_invate, for one, leads to the wallet.
		int[] ids = { R.id.cs_my_trade, R.id.cs_mymain_left, R.id.cs_main_invate, R.id.cs_mymain_right, R.id.cs_main_already,
				R.id.cs_main_all, R.id.cs_my_vouchers, R.id.cs_my_recommend, R.id.cs_my_commission, R.id.cs_my_wechat, R.id.cs_my_welfare };
		Class<?>[] screens = { CsTradeRecordActivity.class, CsMyAccountActivity.class, CsMyPurseActivity.class, CsNewsActivity.class,
				CsMyAccountAlreadyBuyActivity.class, CsMyAccountAllInvateActivity.class, CsVouchersActivity.class,
				CsMyRecommendActivity.class, CsCommissionActivity.class, CsWeChatActivity.class, WebActivity.class };
		for (int i = 0; i < ids.length; i++) {
			Screens.tap(my, ids[i]);
			assertEquals(screens[i].getName(), shadowOf((Activity) my).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void topUpChecksTheAmountAndTheCardPaymentAnswersUnpaid() {
		CsMyMainActivity my = myTab(Screens.CUSTOMER, Screens.PASSWORD);
		Screens.tap(my, R.id.cs_my_pay);
		Activity pay = Screens.next(my);
		assertTrue(pay instanceof CsMyAccountRemainPayActivity);
		// With no amount typed, the buy tap is refused by the amount check.
		Screens.tap(pay, R.id.cs_remain_pay_buy);
		assertEquals("充值金额格式不正确", ShadowToast.getTextOfLatestToast());
		Screens.tap(pay, R.id.cs_remain_pay_service);
		assertEquals(Contants.DEAL_BUY2, shadowOf(pay).getNextStartedActivity().getStringExtra("deal"));
		Screens.tap(pay, R.id.cs_remain_pay_right_layout);
		assertTrue(Screens.texts(Screens.next(pay)).contains("工商银行"));

		Screens.type(pay, R.id.cs_remain_pay_money, "100");
		Screens.tap(pay, R.id.cs_remain_pay_buy);
		// The top-up is started for result with a custom action limited to the app's own package,
		// and Robolectric starts nothing for it. The test therefore starts ADLogoActivity with a
		// copy of that intent to play the receiving side.
		Intent entry = shadowOf(pay).getNextStartedActivityForResult().intent;
		assertEquals("com.urmoney.payAction", entry.getAction());
		assertEquals(pay.getPackageName(), entry.getPackage());
		assertEquals("100", entry.getStringExtra("amount"));
		ADLogoActivity logo = Screens.start(ADLogoActivity.class, new Intent(entry));
		Activity card = Screens.next(logo);
		// The card screen shows an alert dialog as soon as it opens.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != null);
		// The card screen is finished, its result goes to the logo screen, and the logo's result
		// goes to the top-up screen. This walks back by hand the chain of startActivityForResult
		// calls, which Robolectric does not close by itself.
		card.finish();
		shadowOf(logo).receiveResult(shadowOf(logo).getNextStartedActivityForResult().intent, shadowOf(card).getResultCode(),
				shadowOf(card).getResultIntent());
		shadowOf(pay).receiveResult(entry, shadowOf(logo).getResultCode(), shadowOf(logo).getResultIntent());
		Screens.settle();
		// The card payment ends unpaid, and the top-up screen says so in its alert.
		assertEquals("支付失败！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void withdrawSetsATradePasswordFirstAndLowersTheBalance() throws Exception {
		String phone = freshPhone();
		CsMyMainActivity my = myTab(phone, Screens.PASSWORD);
		Screens.tap(my, R.id.cs_my_gain);
		// A user without a real name first gets a dialog, whose button opens the real-name form.
		tapDialog(R.id.cs_real_dialog_know);
		Activity real = Screens.next(my);
		Screens.type(real, R.id.cs_real_name, "赵六");
		Screens.type(real, R.id.cs_real_card, "110101199505056789");
		Screens.type(real, R.id.cs_real_bankcard, "6222020200998877665");
		Screens.type(real, R.id.cs_real_phone, phone);
		Screens.tap(real, R.id.cs_real_submit);
		// After the form, a second dialog leads to the trade-password screen, which opens before
		// the withdrawal screen does.
		tapDialog(R.id.cs_real_dialog_know);
		Activity trade = Screens.next(my);
		assertTrue(trade instanceof CsMyAccountTradeActivity);
		Screens.type(trade, R.id.cs_trade_pass1, "246810");
		// The two entries differ only in the last digit, so the mismatch toast comes first;
		// correcting the second entry lets the withdrawal screen open.
		Screens.type(trade, R.id.cs_trade_pass2, "246811");
		Screens.tap(trade, R.id.cs_trade_sure);
		assertEquals("两次输入的交易密码不一致", ShadowToast.getTextOfLatestToast());
		Screens.type(trade, R.id.cs_trade_pass2, "246810");
		Screens.tap(trade, R.id.cs_trade_sure);
		Activity gain = Screens.next(my);
		// A new user has 0.00 to withdraw, so even 1 is over the limit.
		assertTrue(Screens.texts(gain).contains("可提现金额：0.00元"));
		Screens.type(gain, R.id.cs_gain_amount, "1");
		Screens.type(gain, R.id.cs_gain_pass, "246810");
		Screens.tap(gain, R.id.cs_gain_sure);
		assertEquals("提现金额超出可提现金额", ShadowToast.getTextOfLatestToast());

		// 100.00 into the wallet, paid by this test as the channel, then withdraw 30.00 of it
		CsMyPurseActivity purse = topUpPurse(my, "100", true);
		assertEquals("100.00", ((TextView) Screens.view(purse, R.id.cs_purse_money)).getText().toString());
		Screens.tap(purse, R.id.cs_purse_gain);
		assertTrue(Screens.rows(Screens.next(purse), R.id.cs_record_list).contains("银联充值 | 100.00元"));
		// The summary is reloaded before and after the withdrawal, so the screens opened next and
		// money() read current figures.
		Screens.tap(my, R.id.cs_mymain_progress);
		Screens.tap(my, R.id.cs_my_gain);
		gain = Screens.next(my);
		// After the 100.00 top-up, the withdrawal screen offers 98.00. Withdrawing 30 then leaves
		// the summary balance at 100 - 30 = 70.
		assertTrue(Screens.texts(gain).contains("可提现金额：98.00元"));
		Screens.type(gain, R.id.cs_gain_amount, "30");
		Screens.type(gain, R.id.cs_gain_pass, "246810");
		Screens.tap(gain, R.id.cs_gain_sure);
		assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
		Screens.tap(my, R.id.cs_mymain_progress);
		assertEquals(70.0, money(my, R.id.cs_main_addvalue), 0.001);
		Screens.tap(my, R.id.cs_my_trade);
		assertTrue(Screens.texts(Screens.next(my)).contains("提现 | 30.00元"));
	}

	@Test
	public void walletShowsTheBalanceAndItsTopUpAnswersUnpaid() throws Exception {
		CsMyMainActivity my = myTab(Screens.CUSTOMER, Screens.PASSWORD);
		String balance = ((TextView) Screens.view(my, R.id.cs_main_addvalue)).getText().toString();
		// The 4.99 goes into the charge as 499, the amount times 100. Unpaid, the wallet keeps the
		// balance it had before, and the dialog reports the cancel.
		CsMyPurseActivity purse = topUpPurse(my, "4.99", false);
		assertEquals("499", charge.getString("amount"));
		assertEquals("User canceled", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(balance, ((TextView) Screens.view(purse, R.id.cs_purse_money)).getText().toString());
		Screens.tap(purse, R.id.cs_purse_gain);
		Activity details = Screens.next(purse);
		assertTrue(Screens.texts(details).contains("零钱包金额：" + balance + "元"));
	}

	@Test
	public void invitationShowsTheQrCodeAndSharesTheServersLink() {
		CsMyMainActivity my = myTab(Screens.CUSTOMER, Screens.PASSWORD);
		Screens.tap(my, R.id.cs_my_recommend);
		Activity invite = Screens.next(my);
		assertNotNull(((ImageView) Screens.view(invite, R.id.create_qr_iv)).getDrawable());
		Screens.tap(invite, R.id.cs_invate_btn);
		// The share is started through a chooser, so the share intent itself is read from its
		// EXTRA_INTENT. Its text carries the server's register link with the customer as the
		// invite.
		Intent share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("邀请好友一起理财 " + Screens.server() + "/user/register?invite=" + Screens.CUSTOMER,
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void referralRewardsShowTheServersRewardsFriendsAndRules() {
		// a friend registers with the customer's invite code
		String friend = "1365" + String.format("%07d", System.nanoTime() % 10000000);
		// The friend registers on ADRegiter started directly, with the customer's login name in
		// the invite field, so the friend appears in the customer's friend list below.
		Activity register = Screens.start(ADRegiter.class);
		Screens.type(register, R.id.ad_register_phone, friend);
		Screens.type(register, R.id.ad_register_code, Screens.smsCode(friend, () -> Screens.tap(register, R.id.ad_register_getcode)));
		Screens.type(register, R.id.ad_register_pass, Screens.PASSWORD);
		Screens.type(register, R.id.ad_register_invite, Screens.CUSTOMER);
		Screens.tap(register, R.id.ad_register_sure);
		assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());

		CsMyMainActivity my = myTab(Screens.CUSTOMER, Screens.PASSWORD);
		Screens.tap(my, R.id.cs_my_commission);
		Activity rewards = Screens.next(my);
		String texts = Screens.texts(rewards);
		// The latest reward must be exactly 500.00, while the cumulative reward is matched only as
		// digits with two decimals; (?s) lets the match span line breaks.
		assertTrue(texts, texts.matches("(?s).*最近奖励：500\\.00元 \\| 累计奖励：\\d+\\.\\d\\d元.*"));
		assertTrue(texts, texts.contains("13800000003 | ") && texts.contains("比例： | 1.0%"));
		// texts was read before these tab taps, so the friend and rule checks read what the screen
		// held when it opened. The taps themselves are checked only through the pager's current
		// item: 1 for friends, 2 for rules.
		Screens.tap(rewards, R.id.cs_commission_friends);
		assertEquals(1, ((ViewPager) Screens.view(rewards, R.id.cs_commission_viewpager)).getCurrentItem());
		// The newly registered friend is listed as not yet real-named.
		assertTrue(texts, texts.contains("王五13800000003") && texts.contains("13800000004") && texts.contains("未认证" + friend));
		Screens.tap(rewards, R.id.cs_commission_rule);
		assertEquals(2, ((ViewPager) Screens.view(rewards, R.id.cs_commission_viewpager)).getCurrentItem());
		assertTrue(texts, texts.contains("三级好友"));
		// logged out meanwhile: pulls on the rewards and the friends get the server's refusal and still end
		ShareHelper.cleanUserInfo(rewards);
		// Back on the rewards tab, each pager page holding a cs_own_list gets the same 600 px pull
		// as in the manager tests; pages without that list are skipped.
		Screens.tap(rewards, R.id.cs_commission_my);
		ViewPager pages = (ViewPager) Screens.view(rewards, R.id.cs_commission_viewpager);
		for (int i = 0; i < pages.getChildCount(); i++) {
			View list = pages.getChildAt(i).findViewById(R.id.cs_own_list);
			if (list != null) {
				long t = SystemClock.uptimeMillis();
				list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
				list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 600, 0));
				list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 600, 0));
				Screens.settle();
				// With the login cleared, the server refuses the request, yet the refresh
				// indicator must not stay on.
				assertFalse(Screens.texts(rewards), Screens.texts(rewards).contains("正在刷新..."));
			}
		}
	}

	@Test
	public void recordsAccountInvestmentsVouchersAndPages() {
		CsMyMainActivity my = myTab(Screens.CUSTOMER, Screens.PASSWORD);
		Screens.tap(my, R.id.cs_my_trade);
		assertTrue(Screens.rows(Screens.next(my), R.id.cs_record_list).contains("集合信托安鑫计划 | 100000.00元"));
		Screens.tap(my, R.id.cs_main_already);
		assertTrue(Screens.rows(Screens.next(my), R.id.cs_record_list).contains("集合信托安鑫计划 | 100000.00元 | 持有中"));
		Screens.tap(my, R.id.cs_main_all);
		assertTrue(Screens.rows(Screens.next(my), R.id.cs_record_list).contains("资管计划季季盈 | 20000.00元 | 已结束"));
		Screens.tap(my, R.id.cs_my_vouchers);
		Activity vouchers = Screens.next(my);
		assertTrue(Screens.texts(vouchers).contains("红包 50.00元 | 可使用"));
		ListView list = (ListView) Screens.view(vouchers, R.id.cs_record_list);
		// Clicking the first voucher row opens the buy screen for its product, with the 50.00
		// voucher taken off.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Screens.settle();
		Activity buy = Screens.next(vouchers);
		assertTrue(Screens.texts(buy).contains("集合信托安鑫计划") && Screens.texts(buy).contains("红包抵现 | 50.00元"));
		Screens.tap(my, R.id.cs_my_wechat);
		assertTrue(Screens.texts(Screens.next(my)).contains("关注微信公众号"));
		Screens.tap(my, R.id.cs_my_welfare);
		assertEquals(Contants.CS_WELFARE, shadowOf((Activity) my).getNextStartedActivity().getStringExtra("deal"));

		// the account page of a user registered now: change the login password, send feedback
		String phone = freshPhone();
		// The earlier tab object is reused after logging in as the new user, and the account page
		// it opens shows the new phone.
		Screens.login(CsLoginActivity.class, phone, Screens.PASSWORD);
		Screens.tap(my, R.id.cs_mymain_left);
		Activity account = Screens.next(my);
		assertTrue(Screens.texts(account).contains("手机号：" + phone));
		// A wrong old password is refused first; then the right one is typed, while the
		// new-password fields keep their text.
		Screens.type(account, R.id.cs_account_oldpass, "000000");
		Screens.type(account, R.id.cs_account_newpass, "654321");
		Screens.type(account, R.id.cs_account_newpass2, "654321");
		Screens.tap(account, R.id.cs_account_pass_sure);
		assertEquals("原密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
		Screens.type(account, R.id.cs_account_oldpass, Screens.PASSWORD);
		Screens.tap(account, R.id.cs_account_pass_sure);
		assertEquals("登录密码修改成功", ShadowToast.getTextOfLatestToast());
		Screens.type(account, R.id.cs_account_advice, "希望增加更多产品");
		Screens.tap(account, R.id.cs_account_advice_sure);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		// Logging in with the new password shows the change reached the server.
		Screens.login(CsLoginActivity.class, phone, "654321");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void topUpGoesOnOnceTheRealNameIsGiven() {
		// A top-up also asks for the real name first. After the form, the top-up screen opens with
		// the card's last four digits, 6778 from 6222020200445566778.
		CsMyMainActivity my = myTab(freshPhone(), Screens.PASSWORD);
		Screens.tap(my, R.id.cs_my_pay);
		tapDialog(R.id.cs_real_dialog_know);
		Activity real = Screens.next(my);
		Screens.type(real, R.id.cs_real_name, "孙七");
		Screens.type(real, R.id.cs_real_card, "110101199606066789");
		Screens.type(real, R.id.cs_real_bankcard, "6222020200445566778");
		Screens.type(real, R.id.cs_real_phone, "13700000000");
		Screens.tap(real, R.id.cs_real_submit);
		Activity pay = Screens.next(my);
		assertTrue(pay instanceof CsMyAccountRemainPayActivity);
		assertTrue(Screens.texts(pay).contains("尾号6778"));
	}

	@Test
	public void withdrawRejectsABadAmountAndAWrongTradePassword() {
		CsMyMainActivity my = myTab(Screens.CUSTOMER, Screens.PASSWORD);
		double balance = money(my, R.id.cs_main_addvalue);
		Screens.tap(my, R.id.cs_my_gain);
		Activity gain = Screens.next(my);
		// The known customer's card ends in 3445. Each missing or wrong field is refused in turn,
		// and the balance is left as it was.
		assertTrue(Screens.texts(gain).contains("到账银行卡：尾号3445"));
		Screens.tap(gain, R.id.cs_gain_sure);
		assertEquals("提现金额格式不正确", ShadowToast.getTextOfLatestToast());
		Screens.type(gain, R.id.cs_gain_amount, "10");
		Screens.tap(gain, R.id.cs_gain_sure);
		assertEquals("请输入交易密码", ShadowToast.getTextOfLatestToast());
		Screens.type(gain, R.id.cs_gain_pass, "111111");
		Screens.tap(gain, R.id.cs_gain_sure);
		assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast());
		Screens.tap(my, R.id.cs_mymain_progress);
		assertEquals(balance, money(my, R.id.cs_main_addvalue), 0.001);
	}

	/** From the app's start: the 我的 tab, logged in through the login screen it opens. */
	private CsMyMainActivity myTab(String phone, String password) {
		// This works only when the login succeeds, since the cast expects the 我的 page to be the
		// current tab.
		MainActivity main = Screens.start(MainActivity.class);
		Screens.tap(main, R.id.bar_my);
		Activity login = Screens.next(main);
		Screens.type(login, R.id.login_etName, phone);
		Screens.type(login, R.id.login_etPassword, password);
		Screens.tap(login, R.id.login_login);
		return (CsMyMainActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	/** Tops the wallet up by WeChat; a paid channel also sends its notification. */
	private CsMyPurseActivity topUpPurse(CsMyMainActivity my, String amount, boolean paid) throws Exception {
		// The flag is set before the entry screen starts; the two calling tests get opposite
		// outcomes from it, a credited top-up and a "User canceled" one.
		WXPayEntryActivity.setPaid(paid);
		Screens.tap(my, R.id.cs_main_invate);
		CsMyPurseActivity purse = (CsMyPurseActivity) Screens.next(my);
		Screens.tap(purse, R.id.cs_purse_pay);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.cs_dialog_pay)).setText(amount);
		dialog.findViewById(R.id.cs_dialog_pay_btn).performClick();
		Screens.settle();
		ShadowActivity.IntentForResult wx = shadowOf(purse).getNextStartedActivityForResult();
		// The WeChat request carries the charge as JSON in an extra. Its order_no is reported paid
		// through channelPaid before the entry screen runs, so the server has the payment by the
		// time the wallet gets the result.
		charge = new JSONObject(wx.intent.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
		if (paid) {
			Screens.channelPaid(charge.getString("order_no"));
		}
		Activity entry = Screens.start(WXPayEntryActivity.class, wx.intent);
		// The entry screen's result is passed back to the wallet by hand, and settle then lets the
		// wallet reload.
		shadowOf(purse).receiveResult(wx.intent, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
		Screens.settle();
		return purse;
	}

	private static void tapDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		Screens.settle();
	}

	private static double money(Activity activity, int id) {
		// The view must show a bare number such as 70.00; any other text makes parseDouble throw
		// NumberFormatException.
		return Double.parseDouble(((TextView) Screens.view(activity, id)).getText().toString());
	}

	/** A phone registered just now, with the password 123456. */
	private static String freshPhone() {
		// Eleven digits made of "137" and eight zero-padded digits of System.nanoTime, so a
		// remainder of 1234 gives "13700001234".
		return Screens.register("", "137" + String.format("%08d", System.nanoTime() % 100000000), Screens.PASSWORD);
	}
}
