/*
 * Drives the customer home screen inside MainActivity and checks where each of its parts leads,
 * with Screens.server() called before the test. The guide popup shows on a first start, closes
 * after being clicked through, and no newer popup replaces it on the next start. The four category
 * tiles, the product card, the buy button and the banner pages are then tapped in turn, and each
 * started intent is read. Logging in partway through changes what the first banner opens, so these
 * steps must keep their order.
 */
package com.jalvovio.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvovio.Screens;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsHomePdtInfo;
import com.jalvovio.finance.MainActivity;
import com.jalvovio.finance.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The customer's home page (首页). */
@RunWith(RobolectricTestRunner.class)
public class CsHomeTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	@Test
	public void guideCategoriesCardAndBannersLeadOn() {
		// A newly registered phone, kept for the login that the buy button leads to later.
		String phone = register();
		Contants.MTOKEN = null; // the app's first start
		Activity home = home();
		PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(guide.isShowing());
		// The guide is clicked through twice before it is expected to be gone.
		guide.getContentView().performClick();
		guide.getContentView().performClick();
		assertFalse(guide.isShowing());
		Contants.MTOKEN = null; // the next start
		home = home();
		// The latest popup is still the first guide, so the second start, with MTOKEN cleared
		// again, did not show a new one.
		assertSame(guide, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

		int[] tiles = { R.id.cs_home_layout1, R.id.cs_home_layout2, R.id.cs_home_layout3, R.id.cs_home_layout4 };
		// Tile i must start CsHomePdtActivity with home_click set to i as a string, so the third
		// tile gives "2".
		for (int i = 0; i < tiles.length; i++) {
			Screens.tap(home, tiles[i]);
			Intent list = shadowOf(home).getNextStartedActivity();
			assertEquals(CsHomePdtActivity.class.getName(), list.getComponent().getClassName());
			assertEquals("" + i, list.getStringExtra("home_click"));
		}

		assertTrue(Screens.texts(home).contains("集合信托安鑫计划 | 7.2%"));
		Screens.tap(home, R.id.cs_home_pdt);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(CsPdtDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("201", ((CsHomePdtInfo) detail.getSerializableExtra("pInfo")).getProduct_id());
		// While logged out, the first banner page opens the login screen instead of its own page.
		banner(home, 0);
		assertEquals(CsLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// logged out, the buy button asks for login, which then opens the order screen
		Screens.tap(home, R.id.cs_home_buy);
		Activity login = Screens.next(home);
		Screens.type(login, R.id.login_etName, phone);
		Screens.type(login, R.id.login_etPassword, "abc123");
		Screens.tap(login, R.id.login_login);
		// The login screen carries on with the buy: it starts the order screen itself, with the
		// same product 201.
		Intent buy = shadowOf(login).getNextStartedActivity();
		assertEquals(CsPdtBuyActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("201", ((CsHomePdtInfo) buy.getSerializableExtra("pInfo")).getProduct_id());

		// Now logged in, the same banner page opens its web page.
		banner(home, 0);
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(CsVouchersBannerActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("mImageUrl").endsWith("/page/welfare"));
		// a voucher banner: the server grants the voucher once and shows its page, then says why not
		banner(home, 1);
		page = shadowOf(home).getNextStartedActivity();
		assertEquals(CsVouchersBannerActivity.class.getName(), page.getComponent().getClassName());
		banner(home, 1);
		Dialog said = ShadowDialog.getLatestDialog();
		assertEquals("您已领取过该奖励", ((TextView) said.findViewById(R.id.cs_vouchers_title)).getText().toString());
	}

	/**
	 * MainActivity hosts its tabs through a LocalActivityManager, and right after start its
	 * current activity is the home tab.
	 */
	private static Activity home() {
		return Screens.start(MainActivity.class).getLocalActivityManager().getCurrentActivity();
	}

	/** Taps the banner's page at the position (pages lie side by side, one pager width each). */
	private static void banner(Activity home, int position) {
		// The pager is the banner view's first child. setCurrentItem only scrolls, so the page
		// view itself is found and clicked.
		ViewPager pager = (ViewPager) ((ViewGroup) Screens.view(home, R.id.convenientBanner)).getChildAt(0);
		pager.setCurrentItem(position);
		Screens.settle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Page n starts at n times the pager width, so with a 480 px pager, position 1 is the
			// child whose left edge is at 480. The settle above lets the pager lay out before the
			// edges are compared.
			if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
				pager.getChildAt(i).performClick();
			}
		}
		Screens.settle();
	}

	private static String register() {
		// An 11-digit phone made of "1363" and seven zero-padded digits of System.nanoTime, so a
		// remainder of 42 gives "13630000042".
		return Screens.register("", "1363" + String.format("%07d", System.nanoTime() % 10000000), "abc123");
	}
}
