package com.jalvovio.htpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalvovio.base.BaseTask;
import com.jalvovio.bean.Contants;
import com.jalvovio.verify.ShareHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A Handler that keeps the last message a task sent, and a login through the app's own login request. */
class TaskReplies extends Handler {

	Integer what;
	Object obj;

	TaskReplies() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		what = msg.what;
		obj = msg.obj;
	}

	/** Runs the main looper until a message came (the task's request runs on a real background thread). */
	void await() throws InterruptedException {
		for (int i = 0; i < 200 && what == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Logs in as the stored user with this phone and keeps the session the way the login screens do. */
	static void login(final Context context, String phone, String password) throws Exception {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("username", phone));
		pairs.add(new BasicNameValuePair("password", password));
		final String[] reply = { null };
		new BaseTask(context, Contants.LOGIN_URL, pairs, "POST") {
			@Override
			protected void getData(String result, int resultOk) {
				reply[0] = resultOk == RESULT_OK ? result : "";
			}
		}.execute();
		for (int i = 0; i < 200 && reply[0] == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		JSONObject json = new JSONObject(reply[0]);
		ShareHelper.setSessionId(context, json.getString("sessid"));
		ShareHelper.setSessionName(context, json.getString("session_name"));
		ShareHelper.setToken(context, json.getString("token"));
		ShareHelper.setUserId(context, json.getJSONObject("user").getInt("uid"));
		ShareHelper.setUserNumShared(context, phone);
	}
}
