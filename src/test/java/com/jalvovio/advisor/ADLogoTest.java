/*
 * Tests ADLogoActivity as the entry for the com.urmoney.payAction action and as the screen that
 * asks for a gesture lock. The pay test logs in as the customer, copies the stored session into
 * the intent's extras, clears the stored user, and resolves the action through PackageManager so
 * the splash starts from the resolved component. The splash asks for ADMyAccountPayActivity; that
 * screen's result is handed back with receiveResult, and the splash finishes with the same result
 * plus an order number. The gesture test sets a pattern through ADSafely and then draws it at the
 * splash; draw taps each point view in order and then the confirm button.
 */
package com.jalvovio.advisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalvovio.Screens;
import com.jalvovio.finance.R;
import com.jalvovio.gesture.GestureEditActivity;
import com.jalvovio.gesture.GestureVerifyActivity;
import com.jalvovio.verify.ShareHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10-11: the splash as an outside app's pay entry, and the gesture lock it asks for. */
@RunWith(RobolectricTestRunner.class)
public class ADLogoTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	private static void draw(Activity screen, int... points) {
		for (int point : points) {
			Screens.tap(screen, point);
		}
		Screens.tap(screen, R.id.gesture_sure);
	}

	@Test
	public void payActionReachesThePayScreenAndHandsTheResultBack() {
		Activity login = Screens.login(ADLogin.class, Screens.CUSTOMER, Screens.PASSWORD);
		Intent entry = new Intent("com.urmoney.payAction");
		// setPackage limits resolution to this app's own activities.
		entry.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		entry.putExtra("flag", "2");
		entry.putExtra("uid", ShareHelper.getUserId(login));
		entry.putExtra("amount", "100");
		entry.putExtra("cardNum", ShareHelper.getUserBankCard(login));
		entry.putExtra("sessionId", ShareHelper.getSessionId(login));
		entry.putExtra("sessionName", ShareHelper.getSessionName(login));
		entry.putExtra("token", ShareHelper.getToken(login));
		entry.putExtra("createdTime", ShareHelper.getCreatedTime(login));
		// Stored user info is cleared after the extras are read, so from here only the extras
		// carry the session.
		ShareHelper.cleanUserInfo(login);
		// resolveActivity returns null when nothing handles the action, and this chain then
		// throws.
		Intent resolved = new Intent(entry).setComponent(RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(entry, 0).activityInfo.getComponentName());
		ADLogoActivity logo = Robolectric.buildActivity(ADLogoActivity.class, resolved).setup().get();
		Screens.settle();

		Intent request = shadowOf(logo).getNextStartedActivity();
		assertEquals(ADMyAccountPayActivity.class.getName(), request.getComponent().getClassName());
		assertEquals("100", request.getStringExtra("amount"));
		Activity pay = Screens.start(ADMyAccountPayActivity.class, request);
		// In this setup the pay screen ends at once with result code 1 and result "fail".
		assertEquals(1, shadowOf(pay).getResultCode());
		Intent result = shadowOf(pay).getResultIntent();
		assertEquals("fail", result.getStringExtra("result"));

		// receiveResult delivers the pay screen's result to the splash as the answer to its
		// request.
		shadowOf(logo).receiveResult(request, shadowOf(pay).getResultCode(), result);
		assertTrue(logo.isFinishing());
		assertEquals(1, shadowOf(logo).getResultCode());
		assertEquals("fail", shadowOf(logo).getResultIntent().getStringExtra("result"));
		// Besides passing the code and result on, the splash adds an order number that starts with
		// "LL".
		assertTrue(shadowOf(logo).getResultIntent().getStringExtra("order_no").startsWith("LL"));
	}

	@Test
	public void gestureSetInSafetyIsAskedForByTheSplash() {
		Screens.login(ADLogin.class, Screens.ADVISOR, Screens.PASSWORD);
		Activity safely = Screens.start(ADSafely.class);
		Screens.tap(safely, R.id.ad_safely_gesture);
		Activity edit = Screens.next(safely);
		assertTrue(edit instanceof GestureEditActivity);
		draw(edit, R.id.gesture_1, R.id.gesture_2);
		// Two points are refused with a toast and the screen stays open.
		assertEquals("至少连接4个点，请重新绘制", ShadowToast.getTextOfLatestToast());
		// The same four-point pattern is drawn twice, the first time to set it and the second to
		// confirm it.
		draw(edit, R.id.gesture_1, R.id.gesture_2, R.id.gesture_3, R.id.gesture_6);
		draw(edit, R.id.gesture_1, R.id.gesture_2, R.id.gesture_3, R.id.gesture_6);
		assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());

		// Set before the splash starts; with it set, the splash asks for GestureVerifyActivity.
		ShareHelper.setIntro(edit, 1);
		Activity verify = Screens.next(Screens.start(ADLogoActivity.class));
		assertTrue(verify instanceof GestureVerifyActivity);
		draw(verify, R.id.gesture_1, R.id.gesture_5, R.id.gesture_9, R.id.gesture_6);
		// A different four-point pattern is refused; the stored one leads on to ADMainActivity.
		assertEquals("手势密码错误", ShadowToast.getTextOfLatestToast());
		draw(verify, R.id.gesture_1, R.id.gesture_2, R.id.gesture_3, R.id.gesture_6);
		assertTrue(Screens.next(verify) instanceof ADMainActivity);
	}
}
