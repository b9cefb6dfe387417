/*
 * Tests CsHomePdtActivity, the product list for a home category passed as the home_click extra.
 * The h2000dp qualifier gives a screen tall enough for the list to lay out every row as a child,
 * which row needs because it searches laid-out children by text. The tests check each category's
 * card text and where a row's detail and buy areas lead, logged out and logged in. They also check
 * the stops for sold-out, ended and unverified purchases.
 */
package com.jalvovio.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalvovio.Screens;
import com.jalvovio.bean.CsHomePdtInfo;
import com.jalvovio.finance.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The product list of a home category (CsHomePdtActivity); a tall screen shows every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CsHomePdtTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	@Test
	public void aCategoryShowsTheServersProductsAndARowLeadsOn() {
		CsHomePdtActivity list = open("0");
		String shown = Screens.texts(list);
		// Category 0 must list these products and must not list the one checked as absent.
		assertTrue(shown, shown.contains("稳健理财 | 集合信托安鑫计划 | 7.2%"));
		assertTrue(shown, shown.contains("起购金额： | 1000元"));
		assertTrue(shown, shown.contains("浮动收益精选"));
		assertFalse(shown, shown.contains("阳光私募稳健一号"));
		// the nyis card and the advisor's-product card
		assertTrue(Screens.texts(open("2")).contains("海外储蓄保险 | 美元储蓄险，五年缴 | 认购费0% | 环亚人寿"));
		assertTrue(Screens.texts(open("3")).contains("重疾保障计划 | 理财师为您定制 | 到期还本付息 | 详情请咨询您的理财师"));

		View row = row(list, "集合信托安鑫计划");
		// cs_catogory_layout opens the detail with the row's CsHomePdtInfo as pInfo, while
		// cs_cat_lay is the buy area.
		row.findViewById(R.id.cs_catogory_layout).performClick();
		Intent detail = assertStarted(list, CsPdtDetailActivity.class);
		assertEquals("201", ((CsHomePdtInfo) detail.getSerializableExtra("pInfo")).getProduct_id());
		row.findViewById(R.id.cs_cat_lay).performClick();
		// Logged out, the buy area starts CsLoginActivity with jump com.jump.pdt.buy; after login,
		// the same row view starts CsPdtBuyActivity.
		assertEquals("com.jump.pdt.buy", assertStarted(list, CsLoginActivity.class).getStringExtra("jump"));
		Screens.login(CsLoginActivity.class, Screens.CUSTOMER, Screens.PASSWORD);
		row.findViewById(R.id.cs_cat_lay).performClick();
		assertStarted(list, CsPdtBuyActivity.class);
	}

	@Test
	public void soldOutEndedAndUnverifiedBuyersAreStopped() {
		CsHomePdtActivity list = open("0");
		assertTrue(Screens.texts(list).contains("稳盈60天 | 6.0%"));
		row(list, "稳盈60天").findViewById(R.id.cs_cat_lay).performClick();
		assertEquals("该产品已售罄，请选择其他的产品", ShadowToast.getTextOfLatestToast());
		row(list, "浮动收益一期").findViewById(R.id.cs_cat_lay).performClick();
		assertEquals("该产品已停止购买，请选择其他的产品", ShadowToast.getTextOfLatestToast());

		// a buyer without a verified name and bank card is sent to verify them first
		String phone = Screens.register("", "1364" + String.format("%07d", System.nanoTime() % 10000000), "abc123");
		Screens.login(CsLoginActivity.class, phone, "abc123");
		list = open("2");
		// The nyis card has its own buy area, cs_nyis_cat_lay.
		row(list, "海外储蓄保险").findViewById(R.id.cs_nyis_cat_lay).performClick();
		Screens.settle();
		// After settle, the real-name dialog's confirm starts CsMyRealNameActivity with jump
		// com.buy.real.
		ShadowDialog.getLatestDialog().findViewById(R.id.cs_real_dialog_know).performClick();
		assertEquals("com.buy.real", assertStarted(list, CsMyRealNameActivity.class).getStringExtra("jump"));
	}

	private static CsHomePdtActivity open(String category) {
		// The category goes in as the home_click string extra, for example "0".
		return Screens.start(CsHomePdtActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				CsHomePdtActivity.class).putExtra("home_click", category));
	}

	/** The list row that shows the title. */
	private static View row(Activity list, String title) {
		ListView rows = (ListView) Screens.view(list, R.id.cs_home_pdt_list);
		// findViewsWithText matches rows whose text contains the title; the first such laid-out
		// row wins, and finding none throws AssertionError.
		for (int i = 0; i < rows.getChildCount(); i++) {
			ArrayList<View> found = new ArrayList<View>();
			rows.getChildAt(i).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty()) {
				return rows.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + title);
	}

	private static Intent assertStarted(Activity from, Class<?> screen) {
		// getNextStartedActivity consumes the intent, so each call checks the next screen started.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}
}
