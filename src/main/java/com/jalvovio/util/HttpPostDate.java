/*
 * Builds the request bodies the app sends to its server. Each static method takes caller values
 * and packs them under fixed key names into either a new org.json JSONObject or a new ArrayList of
 * Apache BasicNameValuePair entries. There are no fields, so methods share no state and can be
 * called in any order. Failure handling varies by method: many catch JSONException, print it and
 * return null, while others print it and still return the object as filled so far. Callers
 * therefore need to know which kind they are calling.
 */
package com.jalvovio.util;

import android.content.Context;

import com.google.gson.Gson;
import com.jalvovio.bean.OrderCheck;
import com.jalvovio.bean.OrderInfo;
import com.jalvovio.bean.OrderPdtInfo;
import com.jalvovio.bean.PayWechatInfo;
import com.jalvovio.verify.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper. Int ids are mostly turned into text with uid + "", so 42 is sent as "42".
 * setShare's uid and setUserData's flag are the exceptions and go in as JSON numbers.
 */
public class HttpPostDate {
	// 产品详页的数据提交
	public static List<NameValuePair> setDetailData(String poduct_id) {
		// ArrayList keeps the pairs in insertion order; here there is just the one product_id
		// pair.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("product_id", poduct_id));
		return params;
	}

	/**
	 * The int is stored as a JSON number, not text. If the put throws, the object is discarded and
	 * null is returned, so callers must null-check.
	 */
	public static JSONObject getPdt(int poduct_id) {
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("product_id", poduct_id);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 手机注册
	public static JSONObject addcheckIsRegister(String phone) {
		// The exception is only printed and the object is still returned, so this method never
		// yields null. A null phone leaves the object empty, because org.json removes a key whose
		// value is null.
		JSONObject jsonOb = new JSONObject();

		try {
			jsonOb.put("phone", phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonOb;
	}

	// 注册页面的信息提交
	public static List<NameValuePair> setRegisterDate(String mUserPhones,
			String mUserPassword, String mail, String status, String notify) {
		// This five-argument overload returns form pairs, while the six-argument setRegisterDate
		// below returns JSON; Java picks between them by argument count. The phone value is sent
		// under the key name.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("name", mUserPhones));
		params.add(new BasicNameValuePair("pass", mUserPassword));
		params.add(new BasicNameValuePair("mail", mail));
		params.add(new BasicNameValuePair("status", status));
		params.add(new BasicNameValuePair("notify", notify));
		return params;
	}

	// 注册页面的信息提交
	public static JSONObject setRegisterDate1(String invate, String mUserPhones,
			String mUserPassword, String mail, String status, String notify) {
		JSONObject jsonOb = new JSONObject();
		JSONObject jsonObject = new JSONObject();
		Gson gson = new Gson();

		try {
			// The invite code is nested three levels deep: a one-element array under und, which
			// sits under field_invitecode. For example, invate "AB12" gives
			// field_invitecode.und[0].value = "AB12".
			JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put("value", invate);
			JSONArray array = new JSONArray();
			array.put(jsonObject2);
			jsonObject.put("und", array);
			jsonOb.put("field_invitecode", jsonObject);

			jsonOb.put("name", mUserPhones);
			jsonOb.put("pass", mUserPassword);
			jsonOb.put("mail", mail);
			jsonOb.put("status", status);
			jsonOb.put("notify", notify);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonOb;
	}

	// 注册页面的信息提交
	public static JSONObject setRegisterDate(String invate, String mUserPhones,
			String mUserPassword, String mail, String status, String notify) {
		// Builds the same payload shape as setRegisterDate1 plus a constant checkbox of "1". The
		// object is returned even if a put fails, so later keys may be missing.
		JSONObject jsonOb = new JSONObject();
		JSONObject jsonObject = new JSONObject();

		Gson gson = new Gson();

		try {

			JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put("value", invate);
			JSONArray array = new JSONArray();
			array.put(jsonObject2);
			jsonObject.put("und", array);
			jsonOb.put("field_invitecode", jsonObject);

			jsonOb.put("name", mUserPhones);
			jsonOb.put("pass", mUserPassword);
			jsonOb.put("mail", mail);
			jsonOb.put("status", status);
			jsonOb.put("notify", notify);
			jsonOb.put("checkbox", "1");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonOb;
	}

	/**
	 * The uid string is sent exactly as passed; null is returned on JSONException.
	 */
	public static JSONObject setRenzheng(String uid) {
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();

		try {
			jsonOb.put("uid", uid);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 用户名密码提交
	public static List<NameValuePair> setLoginDate(String username,
			String userpass) {
		// Sends the same username and password keys as setLogin, but as form pairs instead of
		// JSON.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("password", userpass));
		return params;
	}

	// 用户名密码提交
	public static JSONObject setLogin(String username, String userpass) {
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("username", username);
			jsonOb.put("password", userpass);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 当前订单
	public static JSONObject setOrderData1(String amount, String subject,
			String pdt_no, String user_no, String channel, String order_no) {
		// All six values go in unchanged as strings. Any failed put discards the whole object and
		// returns null.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("amount", amount);
			jsonOb.put("subject", subject);
			jsonOb.put("pdt_no", pdt_no);
			jsonOb.put("user_no", user_no);
			jsonOb.put("channel", channel);
			jsonOb.put("order_no", order_no);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 当前订单
	public static JSONObject setOrderData(OrderInfo info) {
		// Reads eleven values from OrderInfo and adds a fixed platform key. info must not be null:
		// the first getter call would throw NullPointerException, and only JSONException is
		// caught.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("amount", info.getAmount());
			jsonOb.put("subject", info.getSubject());
			// Concatenating "" turns the id into text whatever getuId returns, so an id of 7 is
			// sent as "7".
			jsonOb.put("uid", info.getuId() + "");
			jsonOb.put("channel", info.getChannel());
			jsonOb.put("code", info.getCode());
			jsonOb.put("orderId", info.getOrderId());
			jsonOb.put("cardNum", info.getCardNum());// 卡号
			jsonOb.put("couponCode", info.getCouponCode());
			jsonOb.put("couponAmount", info.getCouponAmount());
			jsonOb.put("couponType", info.getCouponType());
			jsonOb.put("couponSelected", info.getCouponSelected());
			// platform is "1" here, while setPayWechatData sends "2".
			jsonOb.put("platform", "1");
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}

		return jsonOb;

	}

	/**
	 * Puts seven values read from PayWechatInfo, then code and platform, both fixed at "2"
	 * whatever the info object holds.
	 */
	public static JSONObject setPayWechatData(PayWechatInfo info) {
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("channel", info.getChannel());
			jsonOb.put("amount", info.getAmount());
			jsonOb.put("subject", info.getSubject());
			jsonOb.put("orderNo", info.getOrderNo());
			jsonOb.put("openId", info.getOpenId());
			jsonOb.put("orderId", info.getOrderId());
			jsonOb.put("uid", info.getuId() + "");// 用户id
			jsonOb.put("code", "2");
			jsonOb.put("platform", "2");
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 大陆保险的订单的详情
	public static JSONObject setCartData(int uid, String quantity, String productid) {
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			// Only uid is converted to text; quantity and productid pass through unchanged.
			jsonOb.put("uid", uid + "");
			jsonOb.put("quantity", quantity);
			jsonOb.put("productid", productid);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}

		return jsonOb;

	}

	// 大陆保险的订单的状态
	public static List<NameValuePair> setCart(String status) {
		// A single status pair, in form-pair rather than JSON form.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("status", status));
		return params;
	}

	// 大陆当前的保险的状态
	public static List<NameValuePair> setCartCheck(OrderCheck info) {
		// BasicNameValuePair takes only String values, so order_id is stringified with + "". If
		// the getter returns a null reference, the text "null" is sent.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("order_id", info.getOrder_id() + ""));
		params.add(new BasicNameValuePair("status", info.getStatus()));
		return params;
	}

	// 投保的人，获取是否有已购买过的某类产品
	public static JSONObject setBuyAlready(int uId) {
		// The key here is userId, not the uid used by most other builders in this class.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("userId", uId + "");
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 获取保险的详情
	public static JSONObject setCartData1(OrderCheck info) {
		// Unlike setCartCheck, order_id goes into the JSON with whatever type the getter returns,
		// without conversion to text.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("order_id", info.getOrder_id());
			jsonOb.put("status", info.getStatus());
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}

		return jsonOb;
	}

	// 海外保险的订单的详情1
	public static JSONObject setCartData2(OrderCheck info,
			String field_order_oli, String field_oli_money,
			String field_appointmentdate, String field_preferential_type,
			String field_preferential_code) {
		// Adds five field_* strings to setCartData1's order_id and status. setCartData3 adds two
		// contact fields on top of these.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("order_id", info.getOrder_id());
			jsonOb.put("status", info.getStatus());
			jsonOb.put("field_order_oli", field_order_oli);
			jsonOb.put("field_oli_money", field_oli_money);
			jsonOb.put("field_appointmentdate", field_appointmentdate);
			jsonOb.put("field_preferential_type", field_preferential_type);
			jsonOb.put("field_preferential_code", field_preferential_code);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}

		return jsonOb;
	}

	// 海外保险的订单的详情1
	public static JSONObject setCartData3(OrderCheck info,
			String field_order_oli, String field_oli_money,
			String field_appointmentdate, String field_preferential_type,
			String field_preferential_code, String field_contact_id,
			String field_contact_name) {
		// A superset of setCartData2 with field_contact_id and field_contact_name. Any failing put
		// makes the whole result null.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("order_id", info.getOrder_id());
			jsonOb.put("status", info.getStatus());
			jsonOb.put("field_order_oli", field_order_oli);
			jsonOb.put("field_oli_money", field_oli_money);
			jsonOb.put("field_appointmentdate", field_appointmentdate);
			jsonOb.put("field_preferential_type", field_preferential_type);
			jsonOb.put("field_preferential_code", field_preferential_code);
			jsonOb.put("field_contact_id", field_contact_id);
			jsonOb.put("field_contact_name", field_contact_name);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}

		return jsonOb;
	}

	// 保险订单的支付信息
	public static JSONObject setPay(OrderCheck info) {
		// Puts the order id, the status and three payment fields, all read from the same
		// OrderCheck.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("order_id", info.getOrder_id());
			jsonOb.put("status", info.getStatus());
			jsonOb.put("field_order_number", info.getField_order_number());
			jsonOb.put("field_query_id", info.getField_query_id());
			jsonOb.put("field_txn_time", info.getField_txn_time());
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}

		return jsonOb;
	}

	// 保险的订单的详情
	public static List<NameValuePair> setPdtCart(OrderPdtInfo info) {
		// getPdt_id is sent under the key commerce_product. The JSON variant setPdtCart1 also adds
		// quantity.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("order_id", info.getOrder_id()));
		params.add(new BasicNameValuePair("commerce_product",
				info.getPdt_id()));
		params.add(new BasicNameValuePair("type", info.getType()));
		return params;
	}

	// 保险的订单的详情
	public static JSONObject setPdtCart1(OrderPdtInfo info) {
		// Uses the same three keys as setPdtCart plus quantity. Values keep the getters' types,
		// because JSON needs no string conversion.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("order_id", info.getOrder_id());
			jsonOb.put("commerce_product", info.getPdt_id());
			jsonOb.put("type", info.getType());
			jsonOb.put("quantity", info.getQuantity());
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}

		return jsonOb;
	}

	// 大陆保险选项
	public static JSONObject setChoose(String id) {
		// The String id is sent under productId, in camel case, unlike product_id in
		// setDetailData.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("productId", id);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 大陆保险问题
	public static JSONObject setQuestion(String answer) {
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			// The answer is stored under the literal key version1.0. org.json treats the dot as
			// part of the name, so no nesting is created.
			jsonOb.put("version1.0", answer);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 新增用户案例
	public static List<NameValuePair> setOwnAccount1(String name) {
		// Holds the same single name field as setOwnAccount, as a form pair.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("name", name));
		return params;
	}

	// 新增用户案例
	public static JSONObject setOwnAccount(String name) {
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("name", name);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 提交充值请求
	public static JSONObject getPursePay(String amount) {
		// The object is returned even after a JSONException, so a failure yields a partly filled
		// object rather than null.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();

		try {
			// Appends "00" to the amount text, so "50" is sent as "5000", a hundred times the
			// whole number entered. channel is always upacp.
			jsonOb.put("amount", amount + "00");
			jsonOb.put("channel", "upacp");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonOb;
	}

	// 钱包充值
	public static JSONObject setPurseMoney(String uid, String usernum,
			String order_no, String amount, String subject, String flag,
			String channel) {
		// Seven caller strings, all sent as text. The object is returned even if a put fails.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();

		try {
			jsonOb.put("uid", uid);
			jsonOb.put("usernum", usernum);
			jsonOb.put("order_no", order_no);
			jsonOb.put("amount", amount);
			jsonOb.put("subject", subject);
			jsonOb.put("flag", flag);
			jsonOb.put("channel", channel);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonOb;
	}

	/**
	 * A form-pair subset of setPurseMoney's keys: uid, usernum, order_no and amount only.
	 */
	public static List<NameValuePair> setPursePay(String uid, String usernum,
			String order_no, String amount) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("usernum", usernum));
		params.add(new BasicNameValuePair("order_no", order_no));
		params.add(new BasicNameValuePair("amount", amount));
		return params;
	}

	// 钱包明细
	public static JSONObject selectPurseMoney(String uid) {
		// Holds just the uid string; the object is returned rather than null on failure.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();

		try {
			jsonOb.put("uid", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonOb;
	}

	// 实名认证
	public static JSONObject setRealName(String uid, String card, String name,
			String tel) {
		// Key order differs from parameter order: tel is stored under phone, and card under card.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();

		try {
			jsonOb.put("uid", uid);
			jsonOb.put("name", name);
			jsonOb.put("card", card);
			jsonOb.put("phone", tel);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonOb;
	}

	// 添加银行卡
	public static JSONObject setAddCard(String uid, String name,
			String cardNum, String bank) {
		// Four strings, sent unchanged; a failure still returns the object.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();

		try {
			jsonOb.put("uid", uid);
			jsonOb.put("name", name);
			jsonOb.put("cardNum", cardNum);
			jsonOb.put("bank", bank);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonOb;
	}

	// 保险的订单的详情
	public static JSONObject setOrder(int uId) {
		// uid is converted to text; null is returned on JSONException.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("uid", uId + "");
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 上传自己的资产
	public static JSONObject savaAccount(String money) {
		// Sends the money string under totalcapital. savaPHpAccount sends the same value under
		// user_money.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("totalcapital", money);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 上传自己的资产
	public static JSONObject savaPHpAccount(String money) {
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("user_money", money);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 获取实际的团队
	public static JSONObject getRealTeam(String uid) {
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("uid", uid);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 修改登陆密码
	public static JSONObject getChangePass(String currentPass, String newPass) {
		// Uses current_pass and new_pass, the same keys tradePass_change uses before it adds flag.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("current_pass", currentPass);
			jsonOb.put("new_pass", newPass);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 请求验证码
	public static JSONObject setMsg(String tel) {
		// Holds only the phone key. verifyMsg sends the same key plus the code the user received.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("phone", tel);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 验证
	public static JSONObject verifyMsg(String tel, String code) {
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("phone", tel);
			jsonOb.put("code", code);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 忘记密码
	public static JSONObject forgetMsg(String mobile, String flag) {
		// The number goes under mobile here, while setMsg and verifyMsg use phone.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("mobile", mobile);
			jsonOb.put("flag", flag);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 前台账户的密码
	public static JSONObject tradePass_add(String trading_pass, String flag) {
		// Pairs the trading password with the caller's flag string; null is returned on failure.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("trading_pass", trading_pass);
			jsonOb.put("flag", flag);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 修改前台交易密码
	public static JSONObject tradePass_change(String trading_pass,
			String new_pass, String flag) {
		// The first argument, trading_pass, is stored under current_pass rather than trading_pass.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("current_pass", trading_pass);
			jsonOb.put("new_pass", new_pass);
			jsonOb.put("flag", flag);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 设置新的前台交易密码
	public static JSONObject newTradePass(String cardId, String flag,String pass) {
		// cardId, flag and pass are stored as given; any failure returns null.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("cardId", cardId);
			jsonOb.put("flag", flag);
			jsonOb.put("pass", pass);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 检查是否设置密码，pass 不为 null 时由服务器核对交易密码
	public static JSONObject tradePass_check(String flag, String pass) {
		// org.json drops a key whose value is null, so a null pass produces an object holding only
		// flag.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("flag", flag);
			jsonOb.put("pass", pass);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 验证是否注册过，且能第三方登陆
	public static JSONObject checkIsLogin(String phone) {
		// Builds the same {phone} object as checkIsRegister and addcheckIsRegister, and never
		// returns null.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();

		try {
			jsonOb.put("phone", phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonOb;
	}

	// 验证是否注册过，且能第三方登陆
	public static JSONObject checkIsRegister(String phone) {
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();

		try {
			jsonOb.put("phone", phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonOb;
	}

	// 保险经理
	public static JSONObject setManageData(int uid) {
		// The int uid is sent as text. The object is always returned, even when a put fails.
		JSONObject jsonOb = new JSONObject();
		try {
			jsonOb.put("uid", uid + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonOb;
	}

	// 实名认证
	public static JSONObject setAccountReal(String uid, String card,
			String name, String tel, String bank, String username) {
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();

		try {
			jsonOb.put("uid", uid);
			jsonOb.put("name", name);
			// The bank argument is stored under cardNo and card under cardNum. username goes under
			// mobile, next to tel under phone.
			jsonOb.put("cardNo", bank);
			jsonOb.put("phone", tel);
			jsonOb.put("cardNum", card);
			jsonOb.put("mobile", username);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonOb;
	}

	// app综合反馈意见
	public static JSONObject setAdvice(String body) {
		// Holds a single body string; the object is returned rather than null on failure.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();

		try {
			jsonOb.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonOb;
	}

	// 提现到银行卡
	public static JSONObject setGain(String uid, String amount, String cardNo,
			String bank, String branch, String city, String province,
			String name) {
		// Eight withdrawal strings, sent unchanged; a partly filled object is returned if a put
		// fails.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();

		try {
			jsonOb.put("uid", uid);
			jsonOb.put("amount", amount);
			jsonOb.put("cardNo", cardNo);
			jsonOb.put("bank", bank);
			jsonOb.put("branch", branch);
			jsonOb.put("city", city);
			jsonOb.put("province", province);
			jsonOb.put("name", name);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonOb;
	}

	// app查看个人钱包
	public static List<NameValuePair> setMoney(String uid) {
		// A single uid pair in form-pair form.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", uid));
		return params;
	}

	// 查询银行卡持卡人
	public static JSONObject setBank(String cardNo) {
		// Holds only cardNo; the object is always returned.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("cardNo", cardNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonOb;
	}

	// 查询用户卡券列表
	public static JSONObject setVouchers(int uId) {
		// setVouchers, setVouchersBanner and setVouchersBanner2 build identical {uid} payloads
		// with the uid as text; they differ only in name.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();

		try {
			jsonOb.put("uid", uId + "");
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}

		return jsonOb;
	}

	// 查询卡券产品是否可用
	public static JSONObject setVouchersBanner(int uId) {
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();

		try {
			jsonOb.put("uid", uId + "");
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}

		return jsonOb;
	}

	// 查询卡券大陆产品是否可用
	public static JSONObject setVouchersBanner2(int uId) {
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();

		try {
			jsonOb.put("uid", uId + "");
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}

		return jsonOb;
	}

	// 查询用户卡券可用的情况
	public static JSONObject setVouchersAmount(int uId, String pid, String flag) {
		// uid is turned into text and pid is passed through. The flag key is always written as the
		// constant "1".
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();

		try {
			jsonOb.put("uid", uId + "");
			jsonOb.put("pid", pid);
			jsonOb.put("flag", "1");
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}

		return jsonOb;
	}

	// 查询卡券领取资格
	public static JSONObject setAvailable(int uId, String code) {
		// Sends uid as text plus the code; null is returned on failure.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();

		try {
			jsonOb.put("uid", uId + "");
			jsonOb.put("code", code);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}

		return jsonOb;
	}

	public static JSONObject setUserData(Context context, int flag) {
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();

		try {
			// uid is read through ShareHelper.getUserId with the given context rather than taken
			// from a parameter, then turned into text. flag stays a JSON number.
			jsonOb.put("uid", ShareHelper.getUserId(context) + "");
			jsonOb.put("flag", flag);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}

		return jsonOb;
	}

	// 线下支付
	public static JSONObject setUpLoadPay(int uId, String name, long amount,
			String url, String order_id) {
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();

		try {
			jsonOb.put("uid", uId + "");
			jsonOb.put("name", name);
			// The long amount is converted to text, so 1999L is sent as "1999"; the name, url and
			// order_id strings pass through.
			jsonOb.put("amount", amount + "");
			jsonOb.put("url", url);
			jsonOb.put("order_id", order_id);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}

		return jsonOb;
	}

	// 查看用户理赔信函
	public static JSONObject setLetter(String mid) {
		// Holds only mid; the object is returned even on failure.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();

		try {
			jsonOb.put("mid", mid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonOb;
	}

	// 选择保险产品可用优惠券数量
	public static JSONObject setSelectCoupon(int uId, String s_money,
			String p_day) {
		// Only uid is converted; s_money and p_day pass through unchanged as strings.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();

		try {
			jsonOb.put("uid", uId + "");
			jsonOb.put("s_money", s_money);
			jsonOb.put("p_day", p_day);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 创建理赔订单
	public static JSONObject setReport(int uid, String contact_name,
			String order_id, String field_bank_card_number,
			String field_usercreditial, String field_address,
			String field_userrealname, String field_contact_id, String url) {
		// Nine values, of which only uid is converted to text; any failure returns null.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("uid", uid + "");
			jsonOb.put("contact_name", contact_name);
			jsonOb.put("order_id", order_id);
			jsonOb.put("field_bank_card_number", field_bank_card_number);
			jsonOb.put("field_usercreditial", field_usercreditial);
			jsonOb.put("field_address", field_address);
			jsonOb.put("field_userrealname", field_userrealname);
			jsonOb.put("field_contact_id", field_contact_id);
			jsonOb.put("url", url);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 我的订单
	public static List<NameValuePair> setADOrder(int uid) {
		// Turns uid into text because BasicNameValuePair accepts only Strings.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", uid + ""));
		return params;
	}

	// 收藏产品
	public static List<NameValuePair> setAddCollect(int uId, String product_id) {
		// Puts the uid as text and product_id, in that order.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", uId + ""));
		params.add(new BasicNameValuePair("product_id", product_id));
		return params;
	}

	public static JSONObject setDetailsApply(int uId, String mail,
			String product_id) {
		// uid is converted; mail and product_id are sent as given.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("uid", uId + "");
			jsonOb.put("mail", mail);
			jsonOb.put("product_id", product_id);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	public static JSONObject setNYIS(int uId, String username, String birthday,
			String phone, String address, String email, String wechat,
			String emergencycontact, String emergencycontactphone,
			String emergencycontactwechat, String order_id) {
		// Eleven values, of which only uid is converted; the rest are sent exactly as passed.
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("uid", uId + "");
			jsonOb.put("username", username);
			jsonOb.put("birthday", birthday);
			jsonOb.put("phone", phone);
			jsonOb.put("address", address);
			jsonOb.put("email", email);
			jsonOb.put("wechat", wechat);
			jsonOb.put("emergencycontact", emergencycontact);
			jsonOb.put("emergencycontactphone", emergencycontactphone);
			jsonOb.put("emergencycontactwechat", emergencycontactwechat);
			jsonOb.put("order_id", order_id);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 用户喜爱和不喜欢传媒
	public static List<NameValuePair> setAddMediaFavorite(int uId, String nid) {
		// Sends uid as text and nid as form pairs.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", uId + ""));
		params.add(new BasicNameValuePair("nid", nid));
		return params;
	}

	/**
	 * Holds a single uid, as text; null is returned on JSONException.
	 */
	public static JSONObject setComFriends(int uId) {
		JSONObject jsonOb = null;
		jsonOb = new JSONObject();
		try {
			jsonOb.put("uid", uId + "");
		} catch (JSONException e) {
			e.printStackTrace();
			jsonOb = null;
		}
		return jsonOb;
	}

	// 上传邀请信息
	public static JSONObject setShare(int uid, String personend) {
		JSONObject jsonOb = new JSONObject();

		try {
			// Unlike the other uid builders, this stores uid as a JSON number, so 42 is sent as 42
			// rather than "42". The method never returns null.
			jsonOb.put("uid", uid);
			jsonOb.put("personend", personend);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonOb;
	}

}
