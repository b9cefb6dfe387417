/*
 * Boots each of the three launchers under Robolectric against the stub server and checks where
 * each one leads. Each test first calls Screens.server, which resets the shared broadcast manager
 * and starts the server. It then starts a screen and either inspects it or follows the activity it
 * started through Screens.next or the shadow's queue of started intents.
 */
package com.jalvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.jalvovio.advisor.ADHomeActivity;
import com.jalvovio.advisor.ADIntroductionActivity;
import com.jalvovio.advisor.ADLogoActivity;
import com.jalvovio.advisor.ADMainActivity;
import com.jalvovio.custom.CsHomeActivity2;
import com.jalvovio.custom.CsLoginActivity;
import com.jalvovio.finance.MainActivity;
import com.jalvovio.finance.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The three launchers, as the start boots them. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	@Test
	public void advisorSplashShowsTheIntroOnceThenTheCollegeTab() {
		// The splash is expected to open the introduction on the first start. A second start of
		// the splash at the end of the test is expected to skip it and open ADMainActivity
		// directly.
		Activity intro = Screens.next(Screens.start(ADLogoActivity.class));
		assertTrue(intro instanceof ADIntroductionActivity);
		((ViewPager) Screens.view(intro, R.id.viewpager)).setCurrentItem(2);
		Screens.settle();
		Screens.tap(intro, R.id.button1);
		ADMainActivity main = (ADMainActivity) Screens.next(intro);
		assertTrue(Screens.texts(main).contains("推荐视频"));

		assertTrue(Screens.next(Screens.start(ADLogoActivity.class)) instanceof ADMainActivity);
	}

	@Test
	public void customerTabsAskForLoginWhenLoggedOut() {
		MainActivity main = Screens.start(MainActivity.class);
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof CsHomeActivity2);
		int[] bars = { R.id.bar_product, R.id.bar_property, R.id.bar_my };
		String[] jumps = { "com.jump.manager", "com.jump.property", "com.jump.my" };
		for (int i = 0; i < bars.length; i++) {
			Screens.tap(main, bars[i]);
			// Each tab tap is expected to start CsLoginActivity rather than switch tabs. The
			// "jump" extra names the tab and is checked by index against the jumps array. The home
			// tab must still be current afterwards.
			Intent login = shadowOf((Activity) main).getNextStartedActivity();
			assertEquals(CsLoginActivity.class.getName(), login.getComponent().getClassName());
			assertEquals(jumps[i], login.getStringExtra("jump"));
		}
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof CsHomeActivity2);
	}

	@Test
	public void advisorHomeShowsTheServersProducts() {
		ADHomeActivity home = Screens.start(ADHomeActivity.class);
		assertTrue(Screens.texts(home), Screens.texts(home).contains("信托"));
		// While logged out, the advisor home must show the server's products and start no other
		// activity.
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
