/*
 * Posts to Contants.NAME_REAL and turns the reply into a Handler message.
 */
package com.jalvovio.htpp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;

import org.json.JSONObject;

/**
 * 查询当前用户的实名和银行卡信息（Contants.NAME_REAL，需登录）。结果发给调用者的 Handler：
 * <ul>
 * <li>what = 1：obj = "真实姓名;身份证号;银行卡号;银行类型"，未绑卡时银行卡号为 "null"；
 * 请求失败时 obj = "与服务器连接失败，请稍后再试"。</li>
 * <li>what = 2：还没有实名（回复正文不足 20 个字符）。</li>
 * <li>what = 3：没有登录或登录已过期（短回复 {"result":"401"}，或 HTTP 401/403）。</li>
 * </ul>
 */
public class IsAccountRealTask extends BaseTask1 {

	private Handler mHandler;

	public IsAccountRealTask(Context context, Handler handler) {
		super(true, context, Contants.NAME_REAL, null, "POST");
		mHandler = handler;
	}

	@Override
	protected void getData(String result, int resultOk) {
		Message msg = mHandler.obtainMessage();
		if (resultOk == RESULT_OK) {
			// A null or short body is not parsed for the name fields. It counts as "not logged in"
			// only when its result field is "401"; otherwise it counts as "no real name".
			if (result == null || result.length() < 20) {
				msg.what = "401".equals(resultCode(result)) ? 3 : 2;
			} else {
				try {
					JSONObject json = new JSONObject(result);
					msg.what = 1;
					msg.obj = json.getString("field_userrealname") + ";" + json.getString("field_usercreditial") + ";"
							+ field(json, "field_bank_card_number") + ";" + field(json, "bank_type");
				} catch (Exception e) {
					msg.what = 2;
				}
			}
		} else if (resultOk == RESULT_RETRY) {
			msg.what = 3;
		} else {
			msg.what = 1;
			msg.obj = "与服务器连接失败，请稍后再试";
		}
		mHandler.sendMessage(msg);
	}

	private static String resultCode(String body) {
		try {
			return new JSONObject(body).optString("result");
		} catch (Exception e) {
			return "";
		}
	}

	// 没有的字段写成文字 "null"
	private static String field(JSONObject json, String key) {
		// With a default of "", a JSON null value and a missing or empty key all turn into "null".
		String value = json.optString(key, "");
		return json.isNull(key) || "".equals(value) ? "null" : value;
	}
}
