package com.jalvovio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalvovio.base.BaseTask;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.Contants2;
import com.jalvovio.stub.FinanceServer;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.verify.ShareHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the tests and the start do as a user and as the host: start screens, tap, type, read, follow navigation. */
public final class Screens {

	public static final String CUSTOMER = "13800000001";
	public static final String ADVISOR = "13900000002";
	public static final String PASSWORD = "123456";

	private Screens() {
	}

	/**
	 * Starts the server in stubs/ (once) before any URL constant is read, and forgets the broadcast receivers of
	 * earlier tests' screens (support-v4's LocalBroadcastManager is one per process and outlives a test).
	 */
	public static String server() {
		try {
			Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return FinanceServer.start();
	}

	public static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return activity;
	}

	/** Starts the activity the given one started last, as the system would; null when it started none. */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		try {
			return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets timers, the background threads of the app's tasks and the main looper run their course. */
	public static void settle() {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			try {
				for (int wait = 0; wait < 200 && (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()); wait++) {
					Thread.sleep(10);
				}
				Thread.sleep(15);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public static View view(Activity activity, int id) {
		View view = activity.getWindow().getDecorView().findViewById(id);
		assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
		return view;
	}

	public static void tap(Activity activity, int id) {
		view(activity, id).performClick();
		settle();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) view(activity, id)).setText(text);
	}

	/** Every text the screen shows, joined by " | ". */
	public static String texts(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		return texts.toString();
	}

	/** Every text of every row of a list, laid out on the screen or not. */
	public static String rows(Activity activity, int listId) {
		AbsListView list = (AbsListView) view(activity, listId);
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			collect(list.getAdapter().getView(i, null, list), texts);
		}
		return texts.toString();
	}

	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Logs in through the given login screen (ADLogin or CsLoginActivity) as a user types and taps. */
	public static Activity login(Class<? extends Activity> loginScreen, String phone, String password) {
		Activity login = start(loginScreen);
		type(login, com.jalvovio.finance.R.id.login_etName, phone);
		type(login, com.jalvovio.finance.R.id.login_etPassword, password);
		tap(login, com.jalvovio.finance.R.id.login_login);
		return login;
	}

	/** Logs the advisor in, starts the screen, then makes the server no longer accept the session. */
	public static <T extends Activity> T expiredAdvisor(Class<T> cls) {
		login(com.jalvovio.advisor.ADLogin.class, ADVISOR, PASSWORD);
		T activity = start(cls);
		ShareHelper.setSessionId(activity, "expired");
		ShareHelper.setToken(activity, "expired");
		return activity;
	}

	/** Starts the screen, closes it and checks that its news ticker turns no more (it turns every 2 s). */
	public static void assertTickerStopsAtClose(Class<? extends Activity> cls) throws InterruptedException {
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls).setup();
		settle();
		ViewFlipper ticker = (ViewFlipper) view(screen.get(), com.jalvovio.finance.R.id.homepage_notice_vf);
		screen.pause().stop().destroy();
		settle();
		View shown = ticker.getCurrentView();
		Thread.sleep(2500);
		settle();
		assertSame(shown, ticker.getCurrentView());
	}

	/** Runs what sends the phone an SMS code and reads the code from the server's log line, as the SMS would bring it. */
	public static String smsCode(String phone, Runnable send) {
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			send.run();
		} finally {
			System.setOut(out);
		}
		Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(log.toString());
		assertTrue(log.toString(), m.find());
		return m.group(1);
	}

	/** Registers the phone with the registration screen's requests: the SMS code, its check, then the form with the invite code. */
	public static String register(String invite, String phone, String password) {
		String code = smsCode(phone, () -> json(false, Contants2.SEND_MSG, HttpPostDate.setMsg(phone), "POST"));
		json(false, Contants2.MSG_VERY, HttpPostDate.verifyMsg(phone, code), "POST");
		Object[] reply = json(false, Contants.REGISTER, HttpPostDate.setRegisterDate(invite, phone, password, "", "1", "0"), "POST");
		assertTrue((String) reply[0], ((String) reply[0]).contains("\"uid\""));
		return phone;
	}

	/** Plays the pay channel: its notification to the server that the charge it names (its order number) was paid. */
	public static void channelPaid(String orderNo) {
		Map<String, String> notice = Map.of("no_order", orderNo, "result_pay", "SUCCESS");
		assertTrue(((String) json(false, Contants2.LIANLIAN, new JSONObject(notice), "POST")[0]).contains("0000"));
	}

	/** Sends a form request through the app's BaseTask, as the screens do; returns {result, resultOk}. */
	public static Object[] form(boolean needLogin, String url, List<NameValuePair> params, String method) {
		final Object[] reply = new Object[2];
		new BaseTask(needLogin, RuntimeEnvironment.getApplication(), url, params, method) {
			@Override
			protected void getData(String result, int resultOk) {
				reply[0] = result;
				reply[1] = resultOk;
			}
		}.execute();
		return await(reply);
	}

	/** Sends a JSON request through the app's BaseTask1, as the screens do; returns {result, resultOk}. */
	public static Object[] json(boolean needLogin, String url, JSONObject body, String method) {
		final Object[] reply = new Object[2];
		new BaseTask1(needLogin, RuntimeEnvironment.getApplication(), url, body, method) {
			@Override
			protected void getData(String result, int resultOk) {
				reply[0] = result;
				reply[1] = resultOk;
			}
		}.execute();
		return await(reply);
	}

	/** The request runs on a real background thread; getData arrives once the main looper idles. */
	public static Object[] await(Object[] reply) {
		long end = System.currentTimeMillis() + 10000;
		while (reply[1] == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("getData was not called", reply[1] != null);
		return reply;
	}
}
