package com.jalvovio.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the "lianlian" card-payment SDK's MobileSecurePayer (its payment screen and server
 * can't be had here). Billing stand-in: every payment answers unpaid, through the caller's Handler
 * with the caller's what and a JSON {ret_code, ret_msg}; only a test's own call to setPaid(true)
 * makes it answer ret_code "0000". The channel's notification to the server is not sent from here:
 * a test that plays a paid channel sends it, naming lastOrder().
 */
public class MobileSecurePayer {

	private static boolean paid;
	private static String lastOrder;

	/** For tests only. */
	public static void setPaid(boolean p) {
		paid = p;
	}

	/** For tests only: the channel's order number (no_order) of the last payment asked for. */
	public static String lastOrder() {
		return lastOrder;
	}

	public boolean pay(String content, Handler handler, int what, Activity activity, boolean isTestServer) {
		JSONObject ret = new JSONObject();
		try {
			JSONObject order = new JSONObject(content);
			lastOrder = order.optString("no_order");
			if (paid) {
				ret.put("ret_code", "0000");
				ret.put("ret_msg", "交易成功");
				ret.put("result_pay", "SUCCESS");
				ret.put("no_order", order.optString("no_order"));
			} else {
				ret.put("ret_code", "1006");
				ret.put("ret_msg", "未支付");
			}
		} catch (JSONException e) {
			return false;
		}
		Message msg = handler.obtainMessage(what, ret.toString());
		handler.sendMessage(msg);
		return true;
	}

	public boolean payPreAuth(String content, Handler handler, int what, Activity activity, boolean isTestServer) {
		return pay(content, handler, what, activity, isTestServer);
	}
}
