/*
 * Runs IsAccountRealTask after FinanceServer.start() and reads the what and obj of the message it
 * posts to a recording handler. Each test first sets up the session state: no session, a login as
 * a stored user, or no active network. It then compares the reply code and the reply text.
 */
package com.jalvovio.htpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.jalvovio.stub.FinanceServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * IsAccountRealTask answers what 1 with "name;id card;bank card;bank type" ("null" for no card) or the failure
 * text, what 2 when the user has no real name, what 3 when not logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class IsAccountRealTaskTest {

	private Context context;
	/**
	 * A new instance is built for each test method, so what starts null and await() waits only for
	 * this test's message.
	 */
	private final TaskReplies handler = new TaskReplies();

	@Before
	public void setUp() {
		FinanceServer.start();
		context = RuntimeEnvironment.getApplication();
	}

	private void check() throws InterruptedException {
		// execute() returns at once. await() pumps the main looper until handleMessage has stored
		// a reply, or until 200 rounds of 25 ms (about five seconds) pass, so a task that stays
		// silent leaves what null and the assertion fails.
		new IsAccountRealTask(context, handler).execute();
		handler.await();
	}

	@Test
	public void notLoggedInIs3() throws Exception {
		check();
		assertEquals(Integer.valueOf(3), handler.what);
	}

	@Test
	public void realNamedUserWithCardIs1() throws Exception {
		TaskReplies.login(context, "13800000001", "123456");
		check();
		assertEquals(Integer.valueOf(1), handler.what);
		assertEquals("张三;110101199001011234;6222020200112233445;工商银行", handler.obj);
	}

	@Test
	public void realNamedUserWithoutCardHasNullCard() throws Exception {
		TaskReplies.login(context, "13800000003", "123456");
		check();
		assertEquals(Integer.valueOf(1), handler.what);
		// A user without a card gets the literal text null in the card field, not an empty field.
		assertEquals("null", ((String) handler.obj).split(";")[2]);
	}

	@Test
	public void userWithoutRealNameIs2() throws Exception {
		TaskReplies.login(context, "13800000004", "123456");
		check();
		assertEquals(Integer.valueOf(2), handler.what);
	}

	@Test
	public void noNetworkGivesTheFailureText() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the task still answers what 1, so a caller can tell the failure
		// text from a real record only by its content.
		shadowOf(cm).setActiveNetworkInfo(null);
		check();
		assertEquals(Integer.valueOf(1), handler.what);
		assertEquals("与服务器连接失败，请稍后再试", handler.obj);
	}
}
