/*
 * Covers advisor login, registration by SMS code and password reset against the server set up
 * before each test. freshPhone builds a phone number from the clock so each run registers a number
 * unused so far, and sendCode taps a screen's get-code button inside Screens.smsCode to capture
 * the code that tap sends. register chains them: it starts ADLogin, opens its register screen,
 * sends and types the code, and returns the login screen, which the register screen's finish leads
 * back to. The tests also fix the order in which each form checks its fields.
 */
package com.jalvovio.advisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jalvovio.Screens;
import com.jalvovio.finance.R;
import com.jalvovio.verify.ShareHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-3: log in, register by SMS code, reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class ADLoginTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	/** A phone no test has registered yet. */
	private static String freshPhone() {
		// The microsecond count's last eight digits, zero-padded: 123456789012345 ns gives
		// 123456789012 µs, then 56789012, so the number is 13756789012.
		return "137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
	}

	/** Taps the screen's get-code button and reads the code the server sends, from the server's log line. */
	private static String sendCode(Activity screen, int getCode, String phone) {
		// The tap runs inside smsCode so the code is read for exactly the send that tap triggers.
		String code = Screens.smsCode(phone, () -> Screens.tap(screen, getCode));
		assertEquals("验证码已成功发送", ShadowToast.getTextOfLatestToast());
		return code;
	}

	/** Registers the phone through ADLogin's 注册 and ADRegiter; returns the login screen. */
	private static Activity register(String phone, String pass) {
		Activity login = Screens.start(ADLogin.class);
		Screens.tap(login, R.id.ad_login_register);
		Activity register = Screens.next(login);
		Screens.type(register, R.id.ad_register_phone, phone);
		Screens.type(register, R.id.ad_register_code, sendCode(register, R.id.ad_register_getcode, phone));
		Screens.type(register, R.id.ad_register_pass, pass);
		Screens.tap(register, R.id.ad_register_sure);
		// A successful registration shows this toast and finishes the register screen, leaving the
		// login screen in front.
		assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
		assertTrue(register.isFinishing());
		return login;
	}

	private static void logIn(Activity login, String phone, String pass) {
		Screens.type(login, R.id.login_etName, phone);
		Screens.type(login, R.id.login_etPassword, pass);
		Screens.tap(login, R.id.login_login);
	}

	@Test
	public void loginFromTheMyTabShowsTheMyTab() {
		ADMainActivity main = Screens.start(ADMainActivity.class);
		Screens.tap(main, R.id.bar_my);
		Activity login = Screens.next(main);
		assertTrue(login instanceof ADLogin);

		// Name is checked before password: an empty form shows the name toast, and a name alone
		// shows the password toast.
		Screens.tap(login, R.id.login_login);
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		Screens.type(login, R.id.login_etName, Screens.ADVISOR);
		Screens.tap(login, R.id.login_login);
		assertEquals("密码不能为空,请输入密码", ShadowToast.getTextOfLatestToast());
		logIn(login, Screens.ADVISOR, "654321");
		assertEquals("用户名或密码错误，请再次尝试", ShadowToast.getTextOfLatestToast());
		// A wrong password stores no user, so the id stays at -1.
		assertEquals(-1, ShareHelper.getUserId(login));

		logIn(login, Screens.ADVISOR, Screens.PASSWORD);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
		// Logging in from the 我的 tab's login switches that tab to ADMyfind.
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof ADMyfind);
	}

	@Test
	public void registerByCodeThenLogIn() {
		Activity login = Screens.start(ADLogin.class);
		Screens.tap(login, R.id.ad_login_register);
		Activity register = Screens.next(login);
		Screens.type(register, R.id.ad_register_phone, Screens.ADVISOR);
		// ADVISOR already has an account, so asking for a code is refused.
		Screens.tap(register, R.id.ad_register_getcode);
		assertEquals("该手机号已注册，请直接登录", ShadowToast.getTextOfLatestToast());

		String phone = freshPhone();
		login = register(phone, "abc123");
		logIn(login, phone, "abc123");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// The number used to log in is what gets stored.
		assertEquals(phone, ShareHelper.getUserNumShared(login));
	}

	@Test
	public void registerAndResetRefuseWhatTheServerOrTheFormWouldNot() {
		Activity register = Screens.start(ADRegiter.class);
		// An empty phone is refused before any code is sent.
		Screens.tap(register, R.id.ad_register_getcode);
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		String phone = freshPhone();
		Screens.type(register, R.id.ad_register_phone, phone);
		sendCode(register, R.id.ad_register_getcode, phone);
		Screens.type(register, R.id.ad_register_pass, "abc123");
		// With a code sent but none typed, the empty code is reported first.
		Screens.tap(register, R.id.ad_register_sure);
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		Screens.type(register, R.id.ad_register_code, "000000");
		// Password length is checked before the code, so "000000" only gets its error once the
		// password has six characters.
		Screens.type(register, R.id.ad_register_pass, "abc");
		Screens.tap(register, R.id.ad_register_sure);
		assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
		Screens.type(register, R.id.ad_register_pass, "abc123");
		Screens.tap(register, R.id.ad_register_sure);
		assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());

		Activity forget = Screens.start(ADForgetPwd.class);
		Screens.type(forget, R.id.ad_register_phone, phone);
		Screens.tap(forget, R.id.ad_register_getcode);
		// This number was sent a code but never registered, so a reset is refused.
		assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resetForgottenPasswordByCodeThenLogIn() {
		String phone = freshPhone();
		Activity login = register(phone, "abc123");
		Screens.tap(login, R.id.ad_login_fogetpassword);
		Activity forget = Screens.next(login);
		Screens.type(forget, R.id.ad_register_phone, phone);
		Screens.type(forget, R.id.ad_register_code, sendCode(forget, R.id.ad_register_getcode, phone));
		Screens.type(forget, R.id.ad_register_pass, "xyz789");
		Screens.tap(forget, R.id.ad_register_sure);
		assertEquals("密码重设成功，请登录", ShadowToast.getTextOfLatestToast());
		assertTrue(forget.isFinishing());

		// After the reset the old password fails and only the new one logs in.
		logIn(login, phone, "abc123");
		assertEquals("用户名或密码错误，请再次尝试", ShadowToast.getTextOfLatestToast());
		logIn(login, phone, "xyz789");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}
}
