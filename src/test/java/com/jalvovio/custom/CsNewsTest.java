/*
 * Drives the news centre under Robolectric against the server that setUp starts before each test.
 * The first test logs the shared customer in from the 我的 tab and checks the unread dot against a
 * seen count of two stored through ShareHelper. It then opens the list, pulls it to refresh and
 * opens a row's detail page. The second test gives CsNewsAdapter two items and checks that reusing
 * a row view for an item with no picture clears the tag that the first item's load left on the
 * logo view. The helpers pull and row act on the news ListView.
 */
package com.jalvovio.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.jalvovio.Screens;
import com.jalvovio.adapter.CsNewsAdapter;
import com.jalvovio.advisor.ADNewsDetailActivity;
import com.jalvovio.advisor.bean.ADNewsInfo;
import com.jalvovio.bean.Contants;
import com.jalvovio.finance.MainActivity;
import com.jalvovio.finance.R;
import com.jalvovio.verify.ShareHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 消息中心, opened from 我的, and the unread dot there. */
@RunWith(RobolectricTestRunner.class)
public class CsNewsTest {

	@Before
	public void setUp() {
		// Runs before each test; every flow below sends its requests through the app, so this has
		// to come first.
		Screens.server();
	}

	@Test
	public void newMessagesShowTheDotReadingThemClearsIt() {
		// The seen count is stored before the login below, because the dot is checked as soon as
		// 我的 has loaded.
		MainActivity main = Screens.start(MainActivity.class);
		ShareHelper.setCheckNews(main, 2); // the user has seen two of the server's three messages
		Screens.tap(main, R.id.bar_my);
		Activity login = Screens.next(main);
		Screens.type(login, R.id.login_etName, Screens.CUSTOMER);
		Screens.type(login, R.id.login_etPassword, Screens.PASSWORD);
		Screens.tap(login, R.id.login_login);
		// 我的 runs inside MainActivity's LocalActivityManager, so the tab is taken from there
		// rather than from Screens.next.
		Activity my = main.getLocalActivityManager().getCurrentActivity();
		View dot = Screens.view(my, R.id.cs_bar_news_one);
		// Visible because the stored seen count of two is below the number of messages the server
		// returns.
		assertEquals(View.VISIBLE, dot.getVisibility());

		Screens.tap(my, R.id.cs_mymain_right);
		// The tap alone hides the dot, before the news screen is taken from the started
		// activities.
		assertEquals(View.GONE, dot.getVisibility());
		Activity news = Screens.next(my);
		assertTrue(news instanceof CsNewsActivity);
		// Screens.texts doubles as the failure message so a failure prints the whole screen; the
		// expected text joins the title bar and the first row's fields with " | ".
		assertTrue(Screens.texts(news), Screens.texts(news).contains("消息中心 | 央行下调存款准备金率 | 释放长期资金约一万亿元 | 2026-12-06"));
		pull((ListView) Screens.view(news, R.id.news_list));
		// The pull shows the refreshing text; it only goes away once Screens.settle has let the
		// pending reply finish.
		assertTrue(Screens.texts(news).contains("正在刷新..."));
		Screens.settle();
		assertFalse(Screens.texts(news).contains("正在刷新..."));
		assertTrue(Screens.texts(news).contains("央行下调存款准备金率"));
		// row only searches the laid-out children, so this item has to be on screen.
		row(news, "年末理财市场展望").performClick();
		Intent page = shadowOf(news).getNextStartedActivity();
		assertEquals(ADNewsDetailActivity.class.getName(), page.getComponent().getClassName());
		// Only the end of the path is checked, which leaves the host to Contants.
		assertTrue(page.getStringExtra("node_url").endsWith("/page/news/2"));

		Screens.tap(my, R.id.cs_mymain_progress); // 我的 refreshes
		// The dot has to stay hidden after 我的 reloads, which shows that opening the list recorded
		// the messages as seen and did not just hide the view.
		assertEquals(View.GONE, dot.getVisibility());
	}

	@Test
	public void aRecycledRowWithoutAPictureDropsTheEarlierRowsLoad() {
		ADNewsInfo withPicture = new ADNewsInfo();
		// Only the src of the img tag matters here; the picture is loaded from the URL under
		// Contants.HOST.
		withPicture.setField_image("<img alt=\"新闻\" src=\"" + Contants.HOST + "/pic/news1.png\">");
		ADNewsInfo without = new ADNewsInfo();
		// An empty field_image is the row with no picture.
		without.setField_image("");
		Activity news = Screens.start(CsNewsActivity.class);
		ListView list = (ListView) Screens.view(news, R.id.news_list);
		CsNewsAdapter adapter = new CsNewsAdapter(news, Arrays.asList(withPicture, without));
		// A null convertView makes the adapter inflate a new row; that same row object is passed
		// back as convertView for position 1.
		View row = adapter.getView(0, null, list);
		assertTrue(row.findViewById(R.id.news_item_logo).getTag() != null); // the load of row 0
		adapter.getView(1, row, list);
		// A null tag after reuse is how the test tells that the row no longer carries row 0's
		// load.
		assertEquals(null, row.findViewById(R.id.news_item_logo).getTag());
	}

	/** Pulls the list down from its top and lets go. */
	private static void pull(ListView list) {
		// Every event shares the down time t, and each event time is offset by its y, so the
		// events read as one continuous drag.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// Moves in 20-pixel steps from y=30 to y=410, which is twenty moves and a drag of 400
		// pixels from the down at y=10.
		for (int y = 30; y <= 410; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		// The up at t+500 ends the gesture at the last move's position and releases the pull.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 410, 0));
	}

	private static View row(Activity news, String title) {
		ListView rows = (ListView) Screens.view(news, R.id.news_list);
		// Only the list's current children are searched, so a row scrolled off screen is not
		// found.
		for (int i = 0; i < rows.getChildCount(); i++) {
			ArrayList<View> found = new ArrayList<View>();
			// FIND_VIEWS_WITH_TEXT matches text that contains the title, ignoring case, so a
			// longer text holding the title also counts.
			rows.getChildAt(i).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty()) {
				return rows.getChildAt(i);
			}
		}
		// Fails the test, naming the title, when no visible row shows it.
		throw new AssertionError("no row " + title);
	}
}
