/*
 * Covers the college video screen: playing a video picked from the college grid, favouriting it
 * when logged in and when logged out, and the mobile-data notice. The logged-in test first
 * registers a fresh phone on the stub server, then logs in through ADLogin. Results are read from
 * the screen's texts, the WebView's last loaded URL, and Robolectric's toast and dialog shadows.
 */
package com.jalvovio.advisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalvovio.Screens;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.Contants2;
import com.jalvovio.finance.R;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Watching a college video and adding it to the favourites. */
@RunWith(RobolectricTestRunner.class)
public class ADCollegeMediaTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	/** Registers a new user on the server, as the register screen's request does, and returns the phone. */
	private static String freshUser() throws IOException {
		// The phone is "177" plus the last eight digits of System.nanoTime, zero-padded. For
		// example, 123456789012 % 100000000 = 56789012 gives "17756789012", eleven digits. The
		// invite code is empty.
		return Screens.register("", "177" + String.format("%08d", System.nanoTime() % 100000000), Screens.PASSWORD);
	}

	@Test
	public void videoPlaysShowsItsPageAndIsKeptAsFavourite() throws IOException {
		Screens.login(ADLogin.class, freshUser(), Screens.PASSWORD);
		ADMainActivity main = Screens.start(ADMainActivity.class);
		Activity college = main.getLocalActivityManager().getCurrentActivity();
		((ViewGroup) Screens.view(college, R.id.gview)).getChildAt(0).performClick();
		Activity media = Screens.next(college);

		String texts = Screens.texts(media);
		// The media screen must show the video's URL and title as text. Its WebView must load the
		// detail page for nid 7.
		assertTrue(texts, texts.contains(Contants.HOST + "/video/7.mp4") && texts.contains("理财入门公开课"));
		assertEquals(Contants2.PRODUCT_MEDIA_DETAIL + "7",
				shadowOf((WebView) Screens.view(media, R.id.ad_detail_webView)).getLastLoadedUrl());

		Screens.tap(media, R.id.ad_college_media_favorite_layout);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// After a successful favourite, the button is expected to be disabled.
		assertFalse(Screens.view(media, R.id.ad_college_media_favorite_layout).isEnabled());
		// A newly started my-college screen must list the video, so the favourite has to outlive
		// the media screen.
		assertTrue(Screens.texts(Screens.start(ADMyCollegeFragmentActivity.class)).contains("理财入门公开课"));
	}

	@Test
	public void mobileDataIsToldOnlyWhileItIsTheNetwork() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// newInstance takes no type name, so "MOBILE" is set by reflection on the NetworkInfo
		// before it becomes the active network.
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
				true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf(manager).setActiveNetworkInfo(mobile);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ADCollegeMediaActivity.class);
		Screens.start(ADCollegeMediaActivity.class, intent);
		assertTrue(ShadowToast.showedToast("您当前使用的是移动数据网络"));
		shadowOf(manager).setActiveNetworkInfo(null);
		// Clearing the recorded toasts makes the next showedToast check cover only the second
		// start, which runs with no active network.
		ShadowToast.reset();
		Screens.start(ADCollegeMediaActivity.class, intent);
		assertFalse(ShadowToast.showedToast("您当前使用的是移动数据网络"));
	}

	@Test
	public void loggedOutFavouriteAsksForLogin() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ADCollegeMediaActivity.class);
		// Started while logged out with a video nid and URL. Tapping favourite is expected to
		// raise a login dialog whose button starts ADLogin with jump "com.buy.login". The
		// favourite button must stay enabled.
		intent.putExtra("nid", "3");
		intent.putExtra("video_url", Contants.HOST + "/video/3.mp4");
		Activity media = Screens.start(ADCollegeMediaActivity.class, intent);
		Screens.tap(media, R.id.ad_college_media_favorite_layout);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getWindow().findViewById(R.id.cs_login_dialog_know).performClick();
		Intent login = shadowOf(media).getNextStartedActivity();
		assertEquals(ADLogin.class.getName(), login.getComponent().getClassName());
		assertEquals("com.buy.login", login.getStringExtra("jump"));
		assertTrue(Screens.view(media, R.id.ad_college_media_favorite_layout).isEnabled());
	}
}
