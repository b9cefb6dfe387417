/*
 * Reads and writes the logged-in user's cached data as named keys in one private SharedPreferences
 * file, "user_info". Every accessor goes through sp(), which always uses the application context,
 * so every caller shares the same file whatever context it passes. Writes use apply(), which
 * updates the in-memory values at once and saves to disk in the background. A get right after a
 * set therefore sees the new value. Login state is derived from the stored user id rather than
 * kept as a flag. The password lives only in a static field and never in the file.
 */
package com.jalvovio.verify;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息缓存：登录用户、会话、实名和银行卡信息都存在 SharedPreferences 里。
 * 未登录时 getUserId 为 -1，其余字符串为 null。
 */
public class ShareHelper {

	private static final String NAME = "user_info";

	private static SharedPreferences sp(Context context) {
		// Uses the application context so activities and services all reach the same file.
		return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	private static String getString(Context context, String key) {
		return sp(context).getString(key, null);
	}

	private static void putString(Context context, String key, String value) {
		// apply() does not report a failed disk write, and the new value is readable immediately
		// from this process.
		sp(context).edit().putString(key, value).apply();
	}

	private static int getInt(Context context, String key, int def) {
		return sp(context).getInt(key, def);
	}

	private static void putInt(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).apply();
	}

	// 用户id，-1 表示未登录
	public static int getUserId(Context context) {
		// Returns -1 when no id has been stored, including after cleanUserInfo removes it.
		return getInt(context, "userId", -1);
	}

	public static void setUserId(Context context, int userId) {
		putInt(context, "userId", userId);
	}

	public static boolean getIsLogin(Context context) {
		// Any id of 0 or more counts as logged in, so only the missing-key default of -1 means
		// logged out.
		return getUserId(context) >= 0;
	}

	// 退出或重新登录前清除上一个用户的登录、实名和银行卡信息
	public static void cleanUserInfo(Context context) {
		// Removes only the listed per-user keys. The account number, intro and home-overlay flags,
		// the gesture settings and the read-message count survive a logout.
		sp(context).edit().remove("userId").remove("token").remove("sessionId").remove("sessionName")
				.remove("sessionUuid").remove("createdTime").remove("realuser").remove("realCard")
				.remove("userRealName").remove("bankCard").remove("bankType").remove("answer")
				.remove("level").remove("tradePass").apply();
	}

	// 账号（手机号）
	public static String getUserNumShared(Context context) {
		return getString(context, "userNum");
	}

	public static void setUserNumShared(Context context, String num) {
		putString(context, "userNum", num);
	}

	// 密码：只在本次运行的内存里，不写入 SharedPreferences
	private static String userPass;

	public static String getUserPass(Context context) {
		return userPass;
	}

	public static void setUserPass(Context context, String pass) {
		userPass = pass;
	}

	public static String getToken(Context context) {
		return getString(context, "token");
	}

	public static void setToken(Context context, String token) {
		putString(context, "token", token);
	}

	public static String getSessionId(Context context) {
		return getString(context, "sessionId");
	}

	public static void setSessionId(Context context, String sessionId) {
		putString(context, "sessionId", sessionId);
	}

	public static String getSessionName(Context context) {
		return getString(context, "sessionName");
	}

	public static void setSessionName(Context context, String sessionName) {
		putString(context, "sessionName", sessionName);
	}

	public static void setSessionUuid(Context context, String uuid) {
		putString(context, "sessionUuid", uuid);
	}

	// 注册时间
	public static String getCreatedTime(Context context) {
		return getString(context, "createdTime");
	}

	public static void setCreatedTime(Context context, String createdTime) {
		putString(context, "createdTime", createdTime);
	}

	// 真实姓名
	public static String getRealuser(Context context) {
		return getString(context, "realuser");
	}

	public static void setRealuser(Context context, String realuser) {
		putString(context, "realuser", realuser);
	}

	// 身份证号
	public static String getRealCard(Context context) {
		return getString(context, "realCard");
	}

	public static void setRealCard(Context context, String realCard) {
		putString(context, "realCard", realCard);
	}

	// 是否已实名认证
	public static boolean getUserRealName(Context context) {
		// Defaults to false when never set or after cleanUserInfo.
		return sp(context).getBoolean("userRealName", false);
	}

	public static void setUserRealName(Context context, boolean real) {
		sp(context).edit().putBoolean("userRealName", real).apply();
	}

	// 银行卡号
	public static String getUserBankCard(Context context) {
		return getString(context, "bankCard");
	}

	public static void setUserBankCard(Context context, String bankCard) {
		putString(context, "bankCard", bankCard);
	}

	public static void setUserBankType(Context context, String bankType) {
		putString(context, "bankType", bankType);
	}

	// 引导页，1 表示已看过
	public static int getIntro(Context context) {
		// Defaults to 0, meaning not seen, until set to 1.
		return getInt(context, "intro", 0);
	}

	public static void setIntro(Context context, int intro) {
		putInt(context, "intro", intro);
	}

	// 首页蒙层，1 表示已看过
	public static int getHomeFloor(Context context) {
		return getInt(context, "homeFloor", 0);
	}

	public static void setHomeFloor(Context context, int floor) {
		putInt(context, "homeFloor", floor);
	}

	// 是否开启手势密码
	public static boolean getCheckGesture(Context context) {
		// Defaults to false, and cleanUserInfo does not reset it or the stored gesture.
		return sp(context).getBoolean("checkGesture", false);
	}

	public static void setCheckGesture(Context context, boolean check) {
		sp(context).edit().putBoolean("checkGesture", check).apply();
	}

	// 手势密码
	public static String getGesture(Context context) {
		return getString(context, "gesture");
	}

	public static void setGesture(Context context, String gesture) {
		putString(context, "gesture", gesture);
	}

	// 已看过的消息条数
	public static int getCheckNews(Context context) {
		// Defaults to 0 and is kept across logouts.
		return getInt(context, "checkNews", 0);
	}

	public static void setCheckNews(Context context, int count) {
		putInt(context, "checkNews", count);
	}

	// 风险测评答案和等级
	public static void setAnswer(Context context, String answer) {
		putString(context, "answer", answer);
	}

	public static void setLevel(Context context, String level) {
		putString(context, "level", level);
	}

	// 交易密码
	public static void setTradePass(Context context, String tradePass) {
		putString(context, "tradePass", tradePass);
	}
}
