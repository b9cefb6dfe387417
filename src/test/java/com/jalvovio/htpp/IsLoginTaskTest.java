/*
 * Checks IsLoginTask's answer for a phone against whatever session the test stored: none, one for
 * the same phone, one for another phone, or no network. The phone goes in the request body built
 * by HttpPostDate.checkIsLogin, so the answer depends on the phone sent as well as on the stored
 * session.
 */
package com.jalvovio.htpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.jalvovio.stub.FinanceServer;
import com.jalvovio.util.HttpPostDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** IsLoginTask answers what 0 with "1" (this phone's session is valid), "2" (log in again) or the failure text. */
@RunWith(RobolectricTestRunner.class)
public class IsLoginTaskTest {

	private Context context;
	private final TaskReplies handler = new TaskReplies();

	@Before
	public void setUp() {
		FinanceServer.start();
		context = RuntimeEnvironment.getApplication();
	}

	private void check(String phone) throws InterruptedException {
		// login() stores the session, while the phone checked here travels in the request; only
		// when both belong to one user is the answer 1.
		new IsLoginTask(HttpPostDate.checkIsLogin(phone), context, handler).execute();
		handler.await();
	}

	@Test
	public void withoutSessionAsksForLogin() throws Exception {
		check("13800000001");
		assertEquals(Integer.valueOf(0), handler.what);
		assertEquals("2", handler.obj);
	}

	@Test
	public void sessionOfThatPhoneIsLoggedIn() throws Exception {
		TaskReplies.login(context, "13800000001", "123456");
		check("13800000001");
		assertEquals(Integer.valueOf(0), handler.what);
		assertEquals("1", handler.obj);
	}

	@Test
	public void sessionOfAnotherPhoneAsksForLogin() throws Exception {
		TaskReplies.login(context, "13800000001", "123456");
		// Being logged in as one phone and asking about another gives 2, so a valid session alone
		// is not enough.
		check("13800000004");
		assertEquals("2", handler.obj);
	}

	@Test
	public void noNetworkGivesTheFailureText() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The failure text also arrives on what 0, so only its content sets it apart from 1 and 2.
		shadowOf(cm).setActiveNetworkInfo(null);
		check("13800000001");
		assertEquals(Integer.valueOf(0), handler.what);
		assertEquals("与服务器连接失败，请稍后再试", handler.obj);
	}
}
