/*
 * Helpers for the payment order. They build the sorted string to sign, turn the order into JSON
 * and parse result text into a JSONObject that never fails, and show a one-button message box.
 * Both sortParam and toJSONString go through toMap. That makes the signed string and the JSON
 * agree on which fields exist, since null or empty fields are dropped from both.
 */
package com.jalvovio.util;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/** 连连支付的辅助方法：待签名串、订单 JSON、结果解析和提示框。 */
public class BaseHelper {

	// 按参数名排序的非空参数
	private static Map<String, String> toMap(PayOrder order) {
		// A TreeMap orders keys by String natural order, which gives the parameter-name order
		// needed for sortParam.
		Map<String, String> map = new TreeMap<String, String>();
		put(map, "busi_partner", order.busi_partner);
		put(map, "dt_order", order.dt_order);
		put(map, "flag_modify", order.flag_modify);
		put(map, "money_order", order.money_order);
		put(map, "name_goods", order.name_goods);
		put(map, "no_order", order.no_order);
		put(map, "notify_url", order.notify_url);
		put(map, "oid_partner", order.oid_partner);
		put(map, "risk_item", order.risk_item);
		put(map, "sign", order.sign);
		put(map, "sign_type", order.sign_type);
		put(map, "user_id", order.user_id);
		put(map, "valid_order", order.valid_order);
		return map;
	}

	private static void put(Map<String, String> map, String key, String value) {
		// Drops null and empty values, so an unset field never appears as "key=" in the signed
		// string or in the JSON.
		if (value != null && !"".equals(value)) {
			map.put(key, value);
		}
	}

	/** 除 sign 外的非空参数按名字排序，拼成 k=v&k=v，用于签名。 */
	public static String sortParam(PayOrder order) {
		// Example: busi_partner "1", money_order "0.01" and sign "x" give
		// "busi_partner=1&money_order=0.01".
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : toMap(order).entrySet()) {
			if ("sign".equals(e.getKey())) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}

	public static String toJSONString(PayOrder order) {
		// Unlike sortParam, the JSON keeps "sign", so setSign must be called before this for the
		// signature to be sent.
		return new JSONObject(toMap(order)).toString();
	}

	public static JSONObject string2JSON(String str) {
		try {
			return new JSONObject(str);
		} catch (JSONException | NullPointerException e) {
			// Returns an empty object instead of throwing for null or malformed text, so callers
			// can use optString and get defaults.
			return new JSONObject();
		}
	}

	public static void showDialog(Activity context, String title, String msg, int icon) {
		// A null listener on the positive button means tapping it just closes the dialog.
		new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", null).show();
	}
}
