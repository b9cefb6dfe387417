/*
 * Exercises the college tab inside ADMainActivity: banner, news ticker, recommended-video grid,
 * webcast, and the three course lists, both logged in and logged out. It also covers
 * pull-to-refresh on a course list and the ticker stopping when the screen closes. college()
 * starts the main screen and returns its current child activity. Every tap there is followed by
 * Screens.next on that child, which starts whatever it launched.
 */
package com.jalvovio.advisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalvovio.Screens;
import com.jalvovio.bean.Contants;
import com.jalvovio.custom.CsVouchersBannerActivity;
import com.jalvovio.finance.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The college (学院) tab: banner, news ticker, recommended videos, webcast and the three course lists. */
@RunWith(RobolectricTestRunner.class)
public class ADCollegeTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	private static Activity college() {
		ADMainActivity main = Screens.start(ADMainActivity.class);
		// The tab runs as a child activity of ADMainActivity. Views and started intents are
		// therefore read from this child rather than from main.
		return main.getLocalActivityManager().getCurrentActivity();
	}

	private static void tapBannerPage(Activity college, int page) {
		// Takes the banner's first child as its ViewPager and clicks the given page's view. The
		// settle lets the click's work finish before the caller reads the started intent.
		ViewPager pager = (ViewPager) ((ViewGroup) Screens.view(college, R.id.convenientBanner)).getChildAt(0);
		pager.getChildAt(page).performClick();
		Screens.settle();
	}

	@Test
	public void collegeLeadsToBannerNewsVideoAndCourses() {
		Screens.login(ADLogin.class, Screens.ADVISOR, Screens.PASSWORD);
		Activity college = college();

		tapBannerPage(college, 0);
		Activity banner = Screens.next(college);
		assertTrue(banner instanceof CsVouchersBannerActivity);
		assertEquals(Contants.HOST + "/page/media/1",
				shadowOf((WebView) Screens.view(banner, R.id.cs_web_webView)).getLastLoadedUrl());

		ViewFlipper ticker = (ViewFlipper) Screens.view(college, R.id.homepage_notice_vf);
		// The ticker's text comes from the server, so the loop settles up to ten more times until
		// the current item has text.
		for (int i = 0; i < 10 && ((TextView) ticker.getCurrentView()).getText().length() == 0; i++) {
			Screens.settle();
		}
		String title = ((TextView) ticker.getCurrentView()).getText().toString();
		ticker.getCurrentView().performClick();
		Activity news = Screens.next(college);
		assertTrue(news instanceof ADNewsDetailActivity);
		assertTrue(Screens.texts(news).contains(title));
		assertTrue(shadowOf((WebView) Screens.view(news, R.id.ad_detail_webView)).getLastLoadedUrl()
				.startsWith(Contants.HOST + "/page/news/"));

		ViewGroup grid = (ViewGroup) Screens.view(college, R.id.gview);
		// The grid is expected to hold exactly three recommended videos, and its first cell must
		// open the video with nid 7.
		assertEquals(3, grid.getChildCount());
		assertTrue(Screens.texts(college).contains("理财入门公开课"));
		grid.getChildAt(0).performClick();
		Activity video = Screens.next(college);
		assertTrue(video instanceof ADCollegeMediaActivity);
		assertEquals("7", video.getIntent().getStringExtra("nid"));

		Screens.tap(college, R.id.ad_college_webcast);
		Activity webcast = Screens.next(college);
		assertEquals(Contants.HOST + "/page/webcast",
				shadowOf((WebView) Screens.view(webcast, R.id.ad_detail_webView)).getLastLoadedUrl());

		// Each entry pairs by index with its list title and first lesson, and each list screen is
		// started from the college tab in turn.
		int[] entries = { R.id.ad_college_training, R.id.ad_college_skill, R.id.ad_college_allocation };
		String[][] lists = { { "产品培训", "新人培训第1讲" }, { "销售技能", "销售技能第1讲" }, { "资产配置", "资产配置第1讲" } };
		for (int i = 0; i < entries.length; i++) {
			Screens.tap(college, entries[i]);
			String texts = Screens.texts(Screens.next(college));
			assertTrue(texts, texts.contains(lists[i][0]) && texts.contains(lists[i][1]));
		}
	}

	@Test
	public void pullingTheListReloadsIt() {
		Activity list = Screens.start(ADCollegeSkillActivity.class);
		ListView view = (ListView) Screens.view(list, R.id.news_list);
		long t = SystemClock.uptimeMillis();
		// Simulates a pull-down at x=10: a press at y=10, moves in 50-pixel steps down to y=600,
		// then a release. The refresh header must read "正在刷新..." right after release. After
		// settling, the reloaded list must show "销售技能第2讲" and the header text must be gone.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 50; y <= 600; y += 50) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 10, 600, 0));
		assertTrue(Screens.texts(list).contains("正在刷新..."));
		Screens.settle();
		assertTrue(Screens.texts(list).contains("销售技能第2讲"));
		assertTrue(!Screens.texts(list).contains("正在刷新..."));
	}

	@Test
	public void loggedOutBannerAndCourseRowAskForLogin() {
		Activity college = college();
		tapBannerPage(college, 0);
		// While logged out, a tap on the banner is expected to open ADLogin instead of the banner
		// page.
		assertTrue(Screens.next(college) instanceof ADLogin);

		Activity list = Screens.start(ADCollegeTrainingActivity.class);
		ListView view = (ListView) Screens.view(list, R.id.news_list);
		// Taps the list's child at index 1, which while logged out is expected to open ADLogin.
		view.getChildAt(1).performClick();
		assertTrue(Screens.next(list) instanceof ADLogin);
	}

	@Test
	public void theTickerStopsWhenTheCollegeCloses() throws InterruptedException {
		// The shared check closes the college screen, waits past one 2-second turn, and requires
		// the ticker to show the same item as before.
		Screens.assertTickerStopsAtClose(ADCollegeActivity.class);
	}
}
