/*
 * Tests ADdetail, the product page opened from a row of ADHomeActivity, and ADCollect, the
 * collection list. openProduct starts the home screen, logs in through ADHomeTest.loginFromHome,
 * taps the row with the given title and returns the detail screen; ADHomeTest's rows and tapRow
 * helpers are reused. The tests check the web view's URL, the share intent, collecting, the
 * validation in the mail-details dialog, opening a collected product, and the login prompts for a
 * logged-out or expired user.
 */
package com.jalvovio.advisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvovio.Screens;
import com.jalvovio.advisor.bean.Bean;
import com.jalvovio.finance.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The product page (from the home page's list) and 我的收藏 (from the 我的 tab). */
@RunWith(RobolectricTestRunner.class)
public class ADProductTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	@Test
	public void productPageLoadsSharesCollectsAndMailsDetails() {
		Activity detail = openProduct("资管计划季季盈");
		// The web view must have loaded a URL ending in /page/product/301.
		assertTrue(shadowOf((WebView) Screens.view(detail, R.id.ad_detail_webView)).getLastLoadedUrl().endsWith("/page/product/301"));

		Screens.tap(detail, R.id.ad_bar_right);
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The shared text carries that same product URL.
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("/page/product/301"));

		Screens.tap(detail, R.id.ad_bar_right2);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// A new ADCollect instance is started so its list is read after the collect tap.
		Activity collect = Screens.start(ADCollect.class);
		assertTrue(ADHomeTest.rows((ListView) Screens.view(collect, R.id.ad_collect_list)).contains("资管计划季季盈"));

		Screens.tap(detail, R.id.ad_product_details);
		Dialog mail = ShadowDialog.getLatestDialog();
		// typed and toasts are parallel: an empty address, a malformed one and a well-formed one
		// each give their own toast, and the same dialog instance is reused for all three.
		String[] typed = { "", "abc", "me@example.com" };
		String[] toasts = { "邮箱地址不能为空", "邮箱格式错误", "邮件发送成功" };
		for (int i = 0; i < typed.length; i++) {
			((EditText) mail.getWindow().findViewById(R.id.ad_apply_content)).setText(typed[i]);
			mail.getWindow().findViewById(R.id.ad_apply_dialog_sure).performClick();
			Screens.settle();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void myCollectionListsWhatWasCollectedAndARowOpensTheProduct() {
		Activity detail = openProduct("浮动收益精选");
		Screens.tap(detail, R.id.ad_bar_right2);

		ADMainActivity main = Screens.start(ADMainActivity.class);
		Screens.tap(main, R.id.bar_my);
		Activity my = main.getLocalActivityManager().getCurrentActivity();
		assertTrue(my instanceof ADMyfind);
		Screens.tap(my, R.id.ad_my_layout4);
		Activity collect = Screens.next(my);
		assertTrue(collect instanceof ADCollect);
		ListView list = (ListView) Screens.view(collect, R.id.ad_collect_list);
		// Scans the adapter's items rather than the visible children and clicks a row view freshly
		// built for product 601; the test expects that click to start the detail.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof Bean && "601".equals(((Bean) item).getProduct_id())) {
				list.getAdapter().getView(i, null, list).performClick();
			}
		}
		// The started intent carries the collected Bean, whose title matches the product opened
		// earlier.
		Intent opened = shadowOf(collect).getNextStartedActivity();
		assertEquals(ADdetail.class.getName(), opened.getComponent().getClassName());
		assertEquals("浮动收益精选", ((Bean) opened.getSerializableExtra("bean")).getCommerce_product_title());
	}

	@Test
	public void productPageAsksForLoginWhenLoggedOut() {
		ADHomeActivity home = Screens.start(ADHomeActivity.class);
		ADHomeTest.tapRow(home, "资管计划季季盈");
		Activity detail = Screens.next(home);

		// Logged out, collecting shows a login dialog whose button starts ADLogin with jump
		// com.buy.login.
		Screens.tap(detail, R.id.ad_bar_right2);
		Dialog login = ShadowDialog.getLatestDialog();
		login.getWindow().findViewById(R.id.cs_login_dialog_know).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ADLogin.class.getName(), next.getComponent().getClassName());
		assertEquals("com.buy.login", next.getStringExtra("jump"));

		// Mail details also leads to ADLogin while logged out.
		Screens.tap(detail, R.id.ad_product_details);
		assertEquals(ADLogin.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void collectionsWithAnExpiredSessionAskForLogin() {
		Activity my = Screens.expiredAdvisor(ADMyfind.class);
		// With an expired session, opening the collection list raises the login dialog.
		Screens.tap(my, R.id.ad_my_layout4);
		Activity collect = Screens.next(my);
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.cs_login_dialog_know).performClick();
		assertEquals(ADLogin.class.getName(), shadowOf(collect).getNextStartedActivity().getComponent().getClassName());
	}

	/** From the home page (the launcher), logged in as the advisor, opens the product row with that title. */
	private static Activity openProduct(String title) {
		ADHomeActivity home = Screens.start(ADHomeActivity.class);
		ADHomeTest.loginFromHome(home);
		ADHomeTest.tapRow(home, title);
		Activity detail = Screens.next(home);
		assertTrue(detail instanceof ADdetail);
		return detail;
	}
}
