/*
 * Checks ADMyCollegeFragmentActivity, reached from a row of the 我的 tab. Its ViewPager holds two
 * pages, each with its own news_list, and page digs the list out of a page's child view. The first
 * test logs in and compares both lists. The other two start from Screens.expiredAdvisor, whose
 * stale session makes loads fail. They check the failure toast, the retry view, the login jump and
 * that a failed pull-to-refresh stops showing its refreshing text.
 */
package com.jalvovio.advisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalvovio.Screens;
import com.jalvovio.advisor.bean.CollegeListInfo;
import com.jalvovio.finance.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My college (我的学院): both pages (record, favourites) list the user's favourite videos from the server. */
@RunWith(RobolectricTestRunner.class)
public class ADMyCollegeTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	/** The list inside the given page of the pager (0 record, 1 favourites). */
	private static ViewGroup page(Activity myCollege, int page) {
		ViewPager pager = (ViewPager) Screens.view(myCollege, R.id.cs_news_viewpager);
		// Indexes the pager's children directly, so the child at that index must be the page
		// meant; both pages must be attached, as the loops over 0 and 1 need.
		return (ViewGroup) pager.getChildAt(page).findViewById(R.id.news_list);
	}

	@Test
	public void pagesListTheFavouritesAndARowOpensTheBuyScreen() {
		Screens.login(ADLogin.class, Screens.ADVISOR, Screens.PASSWORD);
		ADMainActivity main = Screens.start(ADMainActivity.class);
		Screens.tap(main, R.id.bar_my);
		Activity my = main.getLocalActivityManager().getCurrentActivity();
		Screens.tap(my, R.id.ad_my_layout5);
		Activity myCollege = Screens.next(my);
		assertTrue(myCollege instanceof ADMyCollegeFragmentActivity);

		Screens.tap(myCollege, R.id.ad_mycollege_favorite);
		// Tapping the favourites tab moves the pager to item 1.
		assertEquals(1, ((ViewPager) Screens.view(myCollege, R.id.cs_news_viewpager)).getCurrentItem());
		for (int i = 0; i < 2; i++) {
			// Position 1 is read on both pages, and each must hold the same favourite title there.
			CollegeListInfo row = (CollegeListInfo) ((ListView) page(myCollege, i)).getItemAtPosition(1);
			assertEquals("资产配置第1讲", row.getField_title());
		}
		assertTrue(Screens.texts(myCollege).contains("资产配置第1讲 | 资产配置课程1"));

		// Clicks child 1 of the favourites list; the buy screen must receive that row's
		// CollegeListInfo as the bean extra, with nid 1.
		page(myCollege, 1).getChildAt(1).performClick();
		Activity buy = Screens.next(myCollege);
		assertTrue(buy instanceof ADMediaBuyActivity);
		assertEquals("1", ((CollegeListInfo) buy.getIntent().getSerializableExtra("bean")).getNid());
	}

	@Test
	public void expiredSessionAsksForLoginAndRetryLoadsTheList() {
		Activity myCollege = Screens.expiredAdvisor(ADMyCollegeFragmentActivity.class);
		// Starts a second instance; the toast and retry checks below read this new one.
		myCollege = Screens.start(ADMyCollegeFragmentActivity.class);
		assertEquals("与服务器连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		// Advances the main looper by 16 seconds so the delayed failure state shows the retry
		// text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		assertTrue(Screens.texts(myCollege).contains("加载失败，点击重试"));

		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.cs_login_dialog_know).performClick();
		Activity login = Screens.next(myCollege);
		// The login screen is opened with jump com.buy.login; after logging in, the test goes back
		// to the same myCollege instance.
		assertEquals("com.buy.login", login.getIntent().getStringExtra("jump"));
		Screens.type(login, R.id.login_etName, Screens.ADVISOR);
		Screens.type(login, R.id.login_etPassword, Screens.PASSWORD);
		Screens.tap(login, R.id.login_login);

		// The retry view is looked up in the parent of page 0's list, not in the whole activity.
		View retry = ((View) page(myCollege, 0).getParent()).findViewById(R.id.loading_preview_project);
		retry.performClick();
		Screens.settle();
		// After the reload succeeds, the retry view is hidden and the favourite shows.
		assertEquals(View.GONE, retry.getVisibility());
		assertTrue(Screens.texts(myCollege).contains("资产配置第1讲"));
	}

	@Test
	public void aRefreshThatFailsEndsThePull() {
		Activity myCollege = Screens.expiredAdvisor(ADMyCollegeFragmentActivity.class);
		for (int i = 0; i < 2; i++) {
			ListView list = (ListView) page(myCollege, i);
			long t = SystemClock.uptimeMillis();
			// Synthesizes a drag on each page: down at y=10, a move to y=600 100 ms later, then
			// up. The test expects this 590-pixel pull to start a refresh.
			list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
			list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 600, 0));
			list.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 600, 0));
		}
		// Both pages are pulled before settling, so the refreshing text is checked while both
		// requests are pending.
		assertTrue(Screens.texts(myCollege).contains("正在刷新..."));
		Screens.settle();
		assertEquals("与服务器连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		// Once settled, the failed refresh removes the refreshing text instead of leaving it on
		// screen.
		assertFalse(Screens.texts(myCollege).contains("正在刷新..."));
	}
}
