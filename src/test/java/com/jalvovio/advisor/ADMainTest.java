/*
 * Tests ADMainActivity's tabs: 学院 shows first, and while logged out 我的 starts ADLogin with jump
 * "com.jump.my" and leaves 学院 in place. After a login from that request the 我的 tab shows ADMyfind,
 * and backing out of the login instead keeps 学院 with no stored user. Another test resets the
 * cookie store and checks that starting the main screen after a login gets the forum's auth
 * cookie. tab() reads the embedded screen from LocalActivityManager.
 */
package com.jalvovio.advisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.jalvovio.Screens;
import com.jalvovio.advisor.util.CookieUtils;
import com.jalvovio.finance.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The advisor's main tabs: 学院 and 我的, the latter behind the login. */
@RunWith(RobolectricTestRunner.class)
public class ADMainTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	private static Activity tab(ADMainActivity main) {
		return main.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void myTabAsksForLoginThenOpensAfterIt() {
		ADMainActivity main = Screens.start(ADMainActivity.class);
		assertTrue(tab(main) instanceof ADCollegeActivity);

		Screens.tap(main, R.id.bar_my);
		// The cast picks the shadowOf(Activity) overload.
		Intent login = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(ADLogin.class.getName(), login.getComponent().getClassName());
		assertEquals("com.jump.my", login.getStringExtra("jump"));
		assertTrue(tab(main) instanceof ADCollegeActivity);

		// The login is started from the request itself so its jump extra reaches the login screen.
		Activity loginScreen = Screens.start(ADLogin.class, login);
		Screens.type(loginScreen, R.id.login_etName, Screens.ADVISOR);
		Screens.type(loginScreen, R.id.login_etPassword, Screens.PASSWORD);
		Screens.tap(loginScreen, R.id.login_login);
		assertTrue(loginScreen.isFinishing());
		assertTrue(tab(main) instanceof ADMyfind);
		assertTrue(Screens.texts(main), Screens.texts(main).contains("李理财"));

		// Switching away and back shows that 我的 stays open once logged in.
		Screens.tap(main, R.id.bar_product);
		assertTrue(tab(main) instanceof ADCollegeActivity);
		Screens.tap(main, R.id.bar_my);
		assertTrue(tab(main) instanceof ADMyfind);
	}

	@Test
	public void aStartAfterTheLoginLogsInToTheForumWithTheCredentialsInTheBody() {
		Screens.login(ADLogin.class, Screens.ADVISOR, Screens.PASSWORD);
		// Resetting the store first means the auth cookie found below comes from this start.
		CookieUtils.setCookieStore(null, null);
		Screens.start(ADMainActivity.class);
		assertTrue(CookieUtils.getCookieStore().getCookies().stream().anyMatch(c -> c.getName().equals("H3Ve_2132_auth")));
	}

	@Test
	public void leavingTheLoginGoesBackToTheCollege() {
		ADMainActivity main = Screens.start(ADMainActivity.class);
		Screens.tap(main, R.id.bar_my);
		Activity login = Screens.next(main);
		// onKeyDown is called directly with a back-key press.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.settle();
		assertTrue(login.isFinishing());
		assertTrue(tab(main) instanceof ADCollegeActivity);
		// Leaving the login stores no user, so the id is -1.
		assertEquals(-1, com.jalvovio.verify.ShareHelper.getUserId(main));
	}
}
