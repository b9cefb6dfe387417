/*
 * Drives one paid-video purchase under Robolectric. A freshly registered user logs in, opens a row
 * of the college training list and lands on ADMediaBuyActivity, which shows the title, an
 * unverified buyer and the price. The first order tap goes through the real-name dialog to
 * CsMyRealNameActivity. The next tap ends in an unpaid alert while MobileSecurePayer reports
 * unpaid, and a later tap opens ADCollegeMediaActivity once setPaid(true) is set. The payer's paid
 * flag is static state shared between tests, so tearDown resets it.
 */
package com.jalvovio.advisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.jalvovio.Screens;
import com.jalvovio.bean.Contants;
import com.jalvovio.custom.CsMyRealNameActivity;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.MobileSecurePayer;
import com.jalvovio.verify.ShareHelper;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Buying a paid college video: login and real-name checks, the server's order, the card pay channel. */
@RunWith(RobolectricTestRunner.class)
public class ADMediaBuyTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	@After
	public void tearDown() {
		// Resets the static paid flag, so a test that set it true does not leave later tests
		// seeing a paid channel.
		MobileSecurePayer.setPaid(false);
	}

	/** Registers a new user on the server, as the register screen's request does, and returns the phone. */
	private static String freshUser() throws IOException {
		// The phone is 178 plus the last eight decimal digits of System.nanoTime, zero-padded by
		// %08d. For example, nanoTime 123456789012 gives 56789012 and the phone 17856789012, so
		// each run registers a new account.
		return Screens.register("", "178" + String.format("%08d", System.nanoTime() % 100000000), Screens.PASSWORD);
	}

	@Test
	public void paidVideoIsBoughtAfterRealNameAndPlaysOncePaid() throws IOException {
		String phone = freshUser();
		Screens.login(ADLogin.class, phone, Screens.PASSWORD);
		ADMainActivity main = Screens.start(ADMainActivity.class);
		Activity college = main.getLocalActivityManager().getCurrentActivity();
		Screens.tap(college, R.id.ad_college_training);
		Activity list = Screens.next(college);
		((ListView) Screens.view(list, R.id.news_list)).getChildAt(1).performClick();
		Activity buy = Screens.next(list);
		assertTrue(buy instanceof ADMediaBuyActivity);
		assertTrue(Screens.texts(buy), Screens.texts(buy).contains("新人培训第1讲 | 购买人： | 未认证 | 购买金额： | 25 | 元"));

		Screens.tap(buy, R.id.ad_customerinfo_order);
		// The first order tap is expected to raise the real-name dialog, whose confirm button
		// starts CsMyRealNameActivity.
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.cs_real_dialog_know).performClick();
		Activity real = Screens.next(buy);
		assertTrue(real instanceof CsMyRealNameActivity);
		Screens.type(real, R.id.cs_real_name, "赵明");
		Screens.type(real, R.id.cs_real_card, "110101199102021236");
		Screens.type(real, R.id.cs_real_bankcard, "6222020200998877665");
		Screens.type(real, R.id.cs_real_phone, phone);
		Screens.tap(real, R.id.cs_real_submit);
		// A successful submit finishes the real-name screen, so the next order tap on buy gets
		// past the real-name check.
		assertTrue(real.isFinishing());

		Screens.tap(buy, R.id.ad_customerinfo_order);
		// With the payer still unpaid, the order tap ends in an alert whose message carries status
		// code 1006.
		AlertDialog unpaid = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(unpaid.isShowing());
		assertEquals("未支付，交易状态码:1006", org.robolectric.Shadows.shadowOf(unpaid).getMessage().toString());

		MobileSecurePayer.setPaid(true);
		Screens.tap(buy, R.id.ad_customerinfo_order);
		// Once paid, the order tap starts the video screen with nid 5 and shows that video's URL
		// under Contants.HOST.
		Activity video = Screens.next(buy);
		assertTrue(video instanceof ADCollegeMediaActivity);
		assertEquals("5", video.getIntent().getStringExtra("nid"));
		assertTrue(Screens.texts(video).contains(Contants.HOST + "/video/5.mp4"));

		// the server holds the order as paid once the channel's notification comes, not on the app's word
		assertFalse(holdings(buy).contains("学院课程"));
		Screens.channelPaid(MobileSecurePayer.lastOrder());
		assertTrue(holdings(buy).contains("学院课程"));
	}

	private static String holdings(Activity screen) {
		// Posts the user's id, wrapped by HttpPostDate.setManageData, to Contants.CS_HOLD with
		// login, and returns the reply body from slot 0 of Screens.json's result.
		return (String) Screens.json(true, Contants.CS_HOLD, HttpPostDate.setManageData(ShareHelper.getUserId(screen)), "POST")[0];
	}
}
