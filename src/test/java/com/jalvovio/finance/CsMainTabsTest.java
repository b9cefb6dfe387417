/*
 * Checks MainActivity's tab bar under Robolectric against the server that setUp starts. One test
 * backs out of the login screen that bar_product opens and expects the home tab, with tv_main's
 * colour checked. It then logs in from bar_my and expects CsMyMainActivity with a value other than
 * 0.00. The other test registers a fresh phone and drives MainActivity through an
 * ActivityController so that it can pause and resume the activity around the login. It expects
 * tv_redpoint to show only once an unpaid cart order exists.
 */
package com.jalvovio.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalvovio.Screens;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.custom.CsHomeActivity2;
import com.jalvovio.custom.CsMyMainActivity;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.verify.ShareHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The customer's tab bar: login for the tabs that need it, and the red dot for unpaid orders. */
@RunWith(RobolectricTestRunner.class)
public class CsMainTabsTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	@Test
	public void backFromLoginShowsHomeAndLoginOpensTheTabAskedFor() {
		MainActivity main = Screens.start(MainActivity.class);
		Screens.tap(main, R.id.bar_product);
		Activity login = Screens.next(main);
		// Only the back key's ACTION_DOWN is sent; settle then lets the login screen finish.
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.settle();
		assertTrue(login.isFinishing());
		// Backing out lands on the home tab, CsHomeActivity2, and the home label's text colour is
		// checked.
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof CsHomeActivity2);
		assertEquals(0xff00BFE9, ((TextView) Screens.view(main, R.id.tv_main)).getCurrentTextColor());

		Screens.tap(main, R.id.bar_my);
		login = Screens.next(main);
		Screens.type(login, R.id.login_etName, Screens.CUSTOMER);
		Screens.type(login, R.id.login_etPassword, Screens.PASSWORD);
		Screens.tap(login, R.id.login_login);
		Activity my = main.getLocalActivityManager().getCurrentActivity();
		assertTrue(my instanceof CsMyMainActivity);
		// A value other than 0.00 shows that the account data loaded after login.
		assertNotEquals("0.00", ((TextView) Screens.view(my, R.id.cs_main_addvalue)).getText().toString());
	}

	@Test
	public void redDotWhileAnUnpaidOrderExists() {
		final Context app = RuntimeEnvironment.getApplication();
		// A fresh 11-digit phone, 1361 followed by 7 clock digits, so the account has no orders
		// yet.
		String phone = Screens.register("", "1361" + String.format("%07d", System.nanoTime() % 10000000), "abc123");
		// Unlike Screens.start, the controller lets the test pause and resume MainActivity by
		// hand.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		Screens.settle();
		View dot = Screens.view(main, R.id.tv_redpoint);
		assertEquals(View.GONE, dot.getVisibility());

		Screens.tap(main, R.id.bar_my);
		// Paused while the login screen is in front and resumed after it; the test expects the dot
		// to be re-checked on resume.
		controller.pause();
		Activity login = Screens.next(main);
		Screens.type(login, R.id.login_etName, phone);
		Screens.type(login, R.id.login_etPassword, "abc123");
		Screens.tap(login, R.id.login_login);
		controller.resume();
		Screens.settle();
		assertEquals(View.GONE, dot.getVisibility());

		// the order the buy screens put in the cart (their own job), left unpaid
		new BaseTask1(true, app, Contants.GET_CAET, HttpPostDate.setCartData(ShareHelper.getUserId(app), "10", "201"), "POST") {
			@Override
			protected void getData(String result, int resultOk) {
			}
		}.execute();
		Screens.settle();
		// Another pause and resume makes MainActivity look again, and this time it finds the
		// unpaid order.
		controller.pause().resume();
		Screens.settle();
		assertEquals(View.VISIBLE, dot.getVisibility());
	}
}
