/*
 * Collects the server endpoints as constants that are built from HOST once, when the class loads,
 * along with mutable static fields that screens share. Setting finance.server after this class has
 * loaded changes nothing.
 */
package com.jalvovio.bean;

import java.util.List;

import android.content.Context;

/**
 * 客户端的接口地址和全局状态。
 * Every address is built on HOST, taken from the system property "finance.server" when this
 * class loads (the stub server in stubs/ sets it); without it the default local port is used.
 */
public class Contants {

	/**
	 * Each URL is HOST plus a path, so HOST should have no trailing slash: a value S gives
	 * LOGIN_URL = S + "/user/login".
	 */
	public static final String HOST = System.getProperty("finance.server", "http://127.0.0.1:8866");

	// 登录 / 令牌
	public static final String LOGIN_URL = HOST + "/user/login";
	public static final String GET_TOKEN = HOST + "/user/token";
	public static final String IS_LOGIN = HOST + "/user/islogin"; // checkIsLogin
	public static final String IS_REGISTER = HOST + "/user/isregister"; // checkIsRegister, addcheckIsRegister
	public static final String REGISTER = HOST + "/user/register"; // setRegisterDate, setRegisterDate1
	public static final String FORGET_PASS = HOST + "/user/forget"; // forgetMsg
	public static final String CHANGE_PASS = HOST + "/user/password"; // getChangePass
	public static final String NAME_REAL = HOST + "/user/real";
	public static final String REAL_NAME = HOST + "/user/real/add"; // setRealName, setAccountReal
	public static final String ADD_CARD = HOST + "/bank/add"; // setAddCard
	public static final String CS_TRADE_PASS = HOST + "/user/tradepass";
	public static final String ADVICE = HOST + "/user/advice"; // setAdvice

	// 产品
	public static final String GET_HOME_PDT = HOST + "/product/home";
	public static final String PRODUCT_DETAIL = HOST + "/product/detail";
	/**
	 * A trailing slash means callers append an id or a path segment directly. The same holds for
	 * PRODUCT_MORE_DETAIL, GET_ORDER_pay and PICTURE.
	 */
	public static final String PRODUCT_ALL = HOST + "/product/all/";
	public static final String CHOOSE_PDT1 = HOST + "/product/choose";
	public static final String PRODUCT_MORE_DETAIL = HOST + "/page/product/";

	// 订单 / 支付
	public static final String GET_CAET = HOST + "/order/cart";
	public static final String CS_NYIS = HOST + "/order/nyis";
	public static final String CS_UPLOADPAYURL = HOST + "/order/voucher";
	public static final String GET_ORDER_pay = HOST + "/order/pay/";
	public static final String GET_ORDER = HOST + "/pay/charge";
	public static final String BALANCE_PAY = HOST + "/pay/balance";
	public static final String LIANLIAN_PAY = HOST + "/pay/lianlian";
	public static final String CS_NO_PAY = HOST + "/order/nopay";
	public static final String CS_HOLD = HOST + "/order/hold";
	public static final String CS_SH = HOST + "/order/done";

	// 优惠券
	public static final String CS_VOUCHERSAMOUNT = HOST + "/coupon/amount";
	public static final String CS_SELECTCOUPON = HOST + "/coupon/select";
	public static final String CS_COUPONISVOIDS = HOST + "/coupon/valid";
	public static final String CS_VOUCHERSBANNER = HOST + "/coupon/banner";
	public static final String CS_VOUCHERSBANNER2 = HOST + "/coupon/banner2";
	public static final String CS_VOUCHERS = HOST + "/coupon/list"; // setVouchers

	// 账户 / 钱包
	public static final String MIAN_ACCOUNT1 = HOST + "/account/main";
	public static final String PURSE_ACCOUNT = HOST + "/account/purse/add";
	public static final String SELECT_PURSE_ACCOUNT = HOST + "/account/purse";
	public static final String CS_GAIN = HOST + "/account/gain"; // setGain
	public static final String CS_TRADE_RECORD = HOST + "/account/records"; // setOrder
	public static final String CS_ACCOUNT_BANK = HOST + "/bank/card";

	// 风险问卷
	public static final String CS_GET_QUES = HOST + "/question/get";
	public static final String CS_QUESTION = HOST + "/question/add"; // setQuestion

	// 推荐 / 佣金
	public static final String CS_SHARE = HOST + "/share";
	public static final String CS_COMREWARD = HOST + "/commission/reward";
	public static final String CS_COMFRIENDS = HOST + "/commission/friends";
	public static final String CS_COMREWARDLIST = HOST + "/commission/list";

	// 首页 / 资讯
	public static final String HOME_IMAGES2 = HOST + "/banner/custom";
	public static final String GET_NEWS_PRODUCT = HOST + "/news";

	// 网页
	public static final String DEAL_NYIS = HOST + "/page/deal_nyis";
	public static final String DEAL_BUY2 = HOST + "/page/deal_buy";
	public static final String DEAL_INSTRUCTIONS = HOST + "/page/instructions";
	public static final String CS_WELFARE = HOST + "/page/welfare";

	// 图片上传 (PUT) 与读取
	public static final String PICTURE = HOST + "/picture-bucket/";

	/**
	 * Mutable global state with no synchronization, kept only in memory; getMTOKEN and setMTOKEN
	 * read and write this field directly.
	 */
	public static String MTOKEN;
	public static int udid;
	public static int clearPassword;

	/**
	 * These default to 0 and the flags below default to false until a screen sets them.
	 */
	public static int INTENT_JUMP;
	public static int INTENT_BUY;
	public static int INTENT_ORDER;
	public static int INTENT_DETAIL;

	public static boolean home_flag;
	public static boolean manager_flag;
	public static boolean manager_isNoPay;
	public static boolean my_flag;
	public static boolean Bound_card_show;

	/**
	 * Null until it is assigned; the wildcard leaves the element type unchecked.
	 */
	public static List<?> ALL_ANSWERS;
	public static String SCRORE;
	public static String LEVEL;

	/**
	 * The context argument is not read; this returns the static field as it is.
	 */
	public static String getMTOKEN(Context context) {
		return MTOKEN;
	}

	public static void setMTOKEN(String token) {
		MTOKEN = token;
	}
}
