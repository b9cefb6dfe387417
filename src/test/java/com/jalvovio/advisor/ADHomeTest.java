/*
 * Tests ADHomeActivity's own content and entries: banner taps before and after login, sold-out and
 * normal product rows, the news ticker, the category lists, pull-to-refresh on the news list, and
 * every dashboard entry. Screens.server() runs before each test. The package-visible helpers
 * loginFromHome, tapRow and rows are static. rows flattens an adapter's rows by walking each fresh
 * row view with collect, which keeps only visible, non-empty TextViews and joins them with " | ".
 * tapBanner finds the banner's ViewPager by a depth-first search and clicks its first child page.
 */
package com.jalvovio.advisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalvovio.Screens;
import com.jalvovio.advisor.adpter.ADNewsAdapter;
import com.jalvovio.advisor.bean.Bean;
import com.jalvovio.custom.CsVouchersBannerActivity;
import com.jalvovio.finance.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The advisor home page (its own launcher): banner, news, products, categories and its entries. */
@RunWith(RobolectricTestRunner.class)
public class ADHomeTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	@Test
	public void homePageShowsBannerNewsAndProductsAndOpensThem() {
		ADHomeActivity home = Screens.start(ADHomeActivity.class);
		String texts = Screens.texts(home);
		assertTrue(texts, texts.contains("集合信托安鑫计划") && texts.contains("阳光私募稳健一号"));

		tapBanner(home);
		// Logged out, a banner tap asks for ADLogin instead of the banner page.
		assertEquals(ADLogin.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		tapRow(home, "稳盈60天");
		// A sold-out row starts nothing and only shows a toast.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("该产品已售罄", ShadowToast.getTextOfLatestToast());
		tapRow(home, "集合信托安鑫计划");
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(ADdetail.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the whole Bean as a Serializable extra; its product_id here is
		// "201".
		assertEquals("201", ((Bean) detail.getSerializableExtra("bean")).getProduct_id());

		ViewFlipper flipper = (ViewFlipper) Screens.view(home, R.id.homepage_notice_vf);
		// Up to 20 settles are spent waiting for the ticker's current view to get text; if none
		// comes, the click still runs and the asserts after it fail.
		for (int i = 0; i < 20 && ((TextView) flipper.getCurrentView().findViewById(R.id.notice_tv)).length() == 0; i++) {
			Screens.settle(); // the ticker turns every 2 s on a timer of its own
		}
		flipper.getCurrentView().findViewById(R.id.notice_tv).performClick();
		Intent news = shadowOf(home).getNextStartedActivity();
		assertEquals(ADNewsDetailActivity.class.getName(), news.getComponent().getClassName());
		assertTrue(news.getStringExtra("node_url").contains("/page/news/"));

		// After login, the same banner tap opens CsVouchersBannerActivity with a URL ending in
		// /page/welfare.
		loginFromHome(home);
		tapBanner(home);
		Intent banner = shadowOf(home).getNextStartedActivity();
		assertEquals(CsVouchersBannerActivity.class.getName(), banner.getComponent().getClassName());
		assertTrue(banner.getStringExtra("mImageUrl").endsWith("/page/welfare"));
	}

	@Test
	public void categoryListsShowTheServersProductsOfThatCategory() {
		ADHomeActivity home = Screens.start(ADHomeActivity.class);
		// The arrays are paired by index, and notShown[i] is another category's product; for i = 0
		// the insurance list must show 重疾保障计划 with its insurer and not 集合信托安鑫计划.
		int[] tiles = { R.id.ad_home_insurance, R.id.ad_home_trust, R.id.ad_home_management, R.id.ad_home_private };
		String[] shown = { "重疾保障计划 | 保险公司：安康保险", "集合信托安鑫计划", "资管计划季季盈", "阳光私募稳健一号" };
		String[] notShown = { "集合信托安鑫计划", "资管计划季季盈", "阳光私募稳健一号", "重疾保障计划" };
		for (int i = 0; i < tiles.length; i++) {
			Screens.tap(home, tiles[i]);
			Activity list = Screens.next(home);
			// The category is passed as its tile index in string form, "0" to "3".
			assertEquals(String.valueOf(i), list.getIntent().getStringExtra("home_click"));
			String texts = rows((ListView) Screens.view(list, R.id.ad_list));
			assertTrue(texts, texts.contains(shown[i]) && !texts.contains(notShown[i]));
		}
	}

	@Test
	public void newsImageIsTheSrcOfItsText() {
		// An empty list is enough because only parseUrl is used; it should return the src value,
		// ignore later attributes and give null for null.
		ADNewsAdapter adapter = new ADNewsAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());
		assertEquals("a.png", adapter.parseUrl("<img src=\"a.png\">"));
		assertEquals("b.png", adapter.parseUrl("<img src=\"b.png\" alt=\"x\">"));
		assertNull(adapter.parseUrl(null));
	}

	@Test
	public void newsListRefreshesAndARowOpensTheNews() {
		ADHomeActivity home = Screens.start(ADHomeActivity.class);
		Screens.tap(home, R.id.ad_news_layout);
		Activity news = Screens.next(home);
		assertTrue(news instanceof ADNewsActivity);
		assertTrue(Screens.texts(news).contains("年末理财市场展望"));

		ListView list = (ListView) Screens.view(news, R.id.news_list);
		// A drag built from raw events: down at y = 10, a move to y = 600 after 100 ms and an up
		// after 200 ms, a 590-pixel pull down.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 600, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 600, 0));
		// Straight after release the header should read 正在刷新...; each piece rows() adds starts
		// with " | ", hence the leading separator.
		assertTrue(rows(list), rows(list).startsWith(" | 正在刷新..."));
		Screens.settle();
		String texts = rows(list);
		// After settling, the header is back to 下拉刷新 and the refreshed list holds the newer item.
		assertTrue(texts, texts.startsWith(" | 下拉刷新") && texts.contains("央行下调存款准备金率"));

		// Position 0 gives the header's text, so position 1 is the first news row.
		list.getAdapter().getView(1, null, list).performClick();
		Intent page = shadowOf(news).getNextStartedActivity();
		assertEquals(ADNewsDetailActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("node_url").contains("/page/news/"));
	}

	@Test
	public void entriesOpenTheirScreens() {
		ADHomeActivity home = Screens.start(ADHomeActivity.class);
		loginFromHome(home);
		// Entries and screens are paired by index; ad_shouye_xingzhendingdan and ad_customer_order
		// both lead to ADOrder.
		int[] entries = { R.id.ad_shouye_jinxuan, R.id.ad_shouye_l3, R.id.ad_shouye_kehuguanli, R.id.ad_shouye_zichanpeiz,
				R.id.ad_chanpintijiao, R.id.android_shouye_kehuyaoqing, R.id.ad_shouye_mingxing, R.id.ad_shouye_daoqichanpin,
				R.id.ad_shouye_xingzhendingdan, R.id.ad_shouye_xinzhengkehu, R.id.android_shouye_xinxi, R.id.ad_customer_order };
		Class<?>[] screens = { ADONFullActivity.class, ADMovieActivity.class, ADCustomer.class, ADProperty.class,
				ADSubmit.class, ADInviteClite.class, ADStarActivity.class, ADDaoqiDetail.class,
				ADOrder.class, ADadd.class, ADEmale.class, ADOrder.class };
		for (int i = 0; i < entries.length; i++) {
			Screens.tap(home, entries[i]);
			Activity screen = Screens.next(home);
			assertEquals(screens[i], screen.getClass());
			// The login above is what keeps screens that need it from finishing at once.
			assertFalse(screens[i].getName(), screen.isFinishing());
		}
		Screens.tap(home, R.id.ad_shouye_licaishi);
		assertEquals("功能暂未开放，敬请期待！", ShadowToast.getTextOfLatestToast());
		// null here means the toast-only entry started nothing.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void newsTickerStopsWithThePage() throws InterruptedException {
		// The check lives in Screens and is shared with other home pages.
		Screens.assertTickerStopsAtClose(ADHomeActivity.class);
	}

	/** Logs in as the advisor through the home page's login entry. */
	static void loginFromHome(ADHomeActivity home) {
		Screens.tap(home, R.id.ad_shouye_touxiang);
		Activity login = Screens.next(home);
		assertTrue(login instanceof ADLogin);
		Screens.type(login, R.id.login_etName, Screens.ADVISOR);
		Screens.type(login, R.id.login_etPassword, Screens.PASSWORD);
		Screens.tap(login, R.id.login_login);
		// A finishing login screen is the sign that the login succeeded.
		assertTrue(login.isFinishing());
	}

	/** Taps the product row with the given title, as the list shows it. */
	static void tapRow(ADHomeActivity home, String title) {
		ListView list = (ListView) Screens.view(home, R.id.ad_collect_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are matched by the Bean's title rather than by drawn text.
			if (title.equals(((Bean) list.getAdapter().getItem(i)).getCommerce_product_title())) {
				list.getAdapter().getView(i, null, list).performClick();
				Screens.settle();
				return;
			}
		}
		// A missing title fails the test instead of tapping nothing.
		throw new AssertionError("no row " + title);
	}

	/** The texts of every row the list's adapter gives, joined by " | ". */
	static String rows(ListView list) {
		// An empty adapter gives "".
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			collect(list.getAdapter().getView(i, null, list), texts);
		}
		return texts.toString();
	}

	private static void collect(View view, StringBuilder texts) {
		// A view that is not VISIBLE is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A TextView with empty text adds nothing, so no empty " | " pieces appear.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" | ").append(((TextView) view).getText());
		}
		// The instanceof test sits in the loop condition, so a view that is not a ViewGroup gets
		// no iterations.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}

	private static void tapBanner(ADHomeActivity home) {
		ViewPager pager = findPager(Screens.view(home, R.id.convenientBanner));
		// Child 0 is the first page attached to the pager, which need not be the page shown.
		pager.getChildAt(0).performClick();
		Screens.settle();
	}

	/**
	 * Returns the first ViewPager found depth-first, or null when the tree holds none.
	 */
	private static ViewPager findPager(View view) {
		if (view instanceof ViewPager) {
			return (ViewPager) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ViewPager pager = findPager(((ViewGroup) view).getChildAt(i));
			if (pager != null) {
				return pager;
			}
		}
		return null;
	}
}
