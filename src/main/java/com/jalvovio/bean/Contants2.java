/*
 * Collects the endpoint URLs used by the advisor screens, plus three mutable static fields shared
 * across the app. Each URL either carries a Contants value or appends a path to Contants.HOST. The
 * URL constants are fixed when the class initialises, while the three non-final statics start at 0
 * and false and any code can change them.
 */
package com.jalvovio.bean;

/**
 * 理财师端的接口地址和全局状态, built on the same HOST as {@link Contants}.
 */
public class Contants2 {

	/**
	 * These aliases carry the same values as their Contants counterparts rather than building
	 * their own paths.
	 */
	public static final String LOGIN_URL = Contants.LOGIN_URL;
	public static final String UserData = Contants.HOST + "/advisor/userdata";
	public static final String MIAN_ACCOUNT = Contants.MIAN_ACCOUNT1;
	public static final String SEND_MSG = Contants.HOST + "/sms/send";
	public static final String MSG_VERY = Contants.HOST + "/sms/verify";

	// 首页 / 学院
	public static final String HOME_IMAGES = Contants.HOST + "/banner/advisor";
	public static final String COLLEGE_BANNER = Contants.HOST + "/banner/college";
	public static final String AD_HOME_MEDIA = Contants.HOST + "/advisor/news";
	public static final String AD_MEDIA_TJSP = Contants.HOST + "/media/tjsp";
	public static final String AD_MEDIA_PZ = Contants.HOST + "/media/pz";
	public static final String AD_MEDIA_JN = Contants.HOST + "/media/jn";
	public static final String AD_MEDIA_PX = Contants.HOST + "/media/px";
	/**
	 * This ends in a slash, so an id is appended directly to form a detail page address.
	 */
	public static final String PRODUCT_MEDIA_DETAIL = Contants.HOST + "/page/media/";

	// 产品 / 收藏
	public static final String AD_GET_PRODUCT = Contants.HOST + "/advisor/products";
	public static final String PRODUCT_MORE_DETAIL = Contants.PRODUCT_MORE_DETAIL;
	public static final String AD_MY_COLLECT = Contants.HOST + "/advisor/collect";
	public static final String AD_ADD_COLLECT = Contants.HOST + "/advisor/collect/add";
	public static final String AD_MY_MEDIA_FAVORITE = Contants.HOST + "/media/favorite";
	public static final String AD_ADD_MEDIA_FAVORITE = Contants.HOST + "/media/favorite/add";
	public static final String AD_DETAILS_APPLY = Contants.HOST + "/advisor/apply";

	// 客户 / 订单
	public static final String AD_CLIE_LEIBIAO = Contants.HOST + "/advisor/customers";
	public static final String AD_SHARE = Contants.CS_SHARE;
	public static final String GET_CAET = Contants.GET_CAET;
	public static final String LIANLIAN = Contants.HOST + "/pay/lianlian/notify";
	public static final String AD_CLIE_ADD = Contants.HOST + "/advisor/customers/add";
	public static final String AD_ORDER = Contants.HOST + "/advisor/orders"; // setADOrder
	public static final String AD_DAOQI = Contants.HOST + "/advisor/orders/expire";
	public static final String AD_MESSAGE = Contants.HOST + "/advisor/messages";
	public static final String AD_STAR = Contants.HOST + "/advisor/stars";
	public static final String AD_PROPERTY = Contants.HOST + "/advisor/property";
	public static final String AD_SUBMIT = Contants.HOST + "/advisor/submit";
	/**
	 * This ends with the uid query key, so callers append the user id value to complete the
	 * address.
	 */
	public static final String AD_CONTRACT = Contants.HOST + "/page/contract?uid=";

	/**
	 * These are plain public statics with no synchronisation, so a write made on one thread is not
	 * guaranteed to be seen on another.
	 */
	public static int INTENT_JUMP;
	public static boolean home_flag;
	public static boolean my_flag;
}
