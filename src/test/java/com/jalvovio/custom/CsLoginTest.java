/*
 * Walks a new customer through registration and login from the 我的 tab. A second test checks that
 * empty fields and a wrong password each get their own toast and leave no user stored.
 */
package com.jalvovio.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.jalvovio.Screens;
import com.jalvovio.advisor.ADRegiter;
import com.jalvovio.finance.MainActivity;
import com.jalvovio.finance.R;
import com.jalvovio.verify.ShareHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The customer's login and registration. */
@RunWith(RobolectricTestRunner.class)
public class CsLoginTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	@Test
	public void registerANewAccountAndLogInWithIt() {
		// An 11-digit phone made of "1362" and the last seven digits of System.nanoTime, zero
		// padded.
		String phone = "1362" + String.format("%07d", System.nanoTime() % 10000000);
		MainActivity main = Screens.start(MainActivity.class);
		Screens.tap(main, R.id.bar_my);
		Activity login = Screens.next(main);
		Screens.tap(login, R.id.login_register);
		Activity register = Screens.next(login);
		assertTrue(register instanceof ADRegiter);
		// Opening registration finishes the login screen, so after registering the test taps 我的
		// again to get a new login screen.
		assertTrue(login.isFinishing());
		assertEquals(0xff00BFE9, ((TextView) Screens.view(main, R.id.tv_main)).getCurrentTextColor());

		Screens.type(register, R.id.ad_register_phone, phone);
		// The code comes from Screens.smsCode, which is given the tap that asks for it.
		String code = Screens.smsCode(phone, () -> Screens.tap(register, R.id.ad_register_getcode));
		assertEquals("验证码已成功发送", ShadowToast.getTextOfLatestToast());
		Screens.type(register, R.id.ad_register_code, code);
		Screens.type(register, R.id.ad_register_pass, "abc123");
		Screens.tap(register, R.id.ad_register_sure);
		assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
		assertTrue(register.isFinishing());

		Screens.tap(main, R.id.bar_my);
		login = Screens.next(main);
		Screens.type(login, R.id.login_etName, phone);
		Screens.type(login, R.id.login_etPassword, "abc123");
		Screens.tap(login, R.id.login_login);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(phone, ShareHelper.getUserNumShared(login));
		// The typed password must not be kept as a plain value in the user_info preferences.
		assertFalse(login.getSharedPreferences("user_info", 0).getAll().containsValue("abc123"));
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof CsMyMainActivity);
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreToldApart() {
		String[][] tries = { { "", "" }, { Screens.CUSTOMER, "" }, { Screens.CUSTOMER, "654321" } };
		String[] toasts = { "用户名不能为空", "密码不能为空,请输入密码", "用户名或密码错误，请再次尝试" };
		// Each try is checked against the toast at the same index: an empty name, then an empty
		// password, then a wrong password for the known customer.
		for (int i = 0; i < tries.length; i++) {
			Activity login = Screens.login(CsLoginActivity.class, tries[i][0], tries[i][1]);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			assertFalse(login.isFinishing());
		}
		// After the three failed tries, the stored user id is still -1.
		assertEquals(-1, ShareHelper.getUserId(RuntimeEnvironment.getApplication()));
	}
}
