/*
 * Holds only public String constants: dotted names such as com.buy.login and com.jump.home, the
 * key pInfo, and the one-character codes 1 to 5 whose meanings are noted beside them. Nothing here
 * has state or behavior.
 */
package com.jalvovio.advisor.bean;

/** 存放，登录，注册，登出，主界面,登录前的界面常量 */
public class ADJumpContants {
	public final static String JUMP_REGISTER_TO_LOGIN = "com.action.register";
	public final static String JUMP_BUY_TO_REAL = "com.buy.real";
	public final static String JUMP_BUY_TO_PASS = "com.buy.pass";
	public final static String JUMP_BUY_TO_LOGIN = "com.buy.login";
	public final static String JUMP_PRODUCT_GUFU = "com.production.gufu";
	public final static String JUMP_PRODUCT_FUDONG = "com.production.fudong";
	public final static String JUMP_PRODUCT_GUSHOU = "com.production.gushou";
	public final static String JUMP_PRODUCT_HAIWAI = "com.production.haiwai";
	/**
	 * These codes are Strings, so they must be compared with equals; the number 1 or the text 01
	 * does not match JUMP_ORDER_1.
	 */
	public final static String JUMP_ORDER_1 = "1";//代金券
	public final static String JUMP_ORDER_2 = "2";//体验金
	public final static String JUMP_ORDER_3 = "3";//选择支付
	public final static String JUMP_ORDER_4 = "4";//取消收藏或交易额
	public final static String JUMP_ORDER_5 = "5";//删除取消搜藏或取消交易成功
	public final static String JUMP_HOME = "com.jump.home";
	public final static String JUMP_PRODUCT = "com.jump.product";
	public final static String JUMP_MANAGER = "com.jump.manager";
	public final static String JUMP_MY = "com.jump.my";
	public final static String JUMP_CACEL = "com.jump.cancel";
	/**
	 * A plain key, not a dotted name like most of the others.
	 */
	public final static String P_INFO = "pInfo";
	public final static String JUMP_BUY_PDT = "com.buy.pdt";
	public final static String JUMP_BUY_OWN = "com.buy.own";
	public final static String JUMP_BUY_DETAIL = "com.buy.detail";
	public final static String JUMP_RED_POINT = "com.red_point";
	public final static String JUMP_BUY_ORDER = "com.buy.order";
}
