/*
 * Collects string constants used elsewhere in the app: dotted names for navigation and
 * purchase-flow events, single-digit order codes and a key name. Each dotted value is distinct, so
 * constants with similar names, such as JUMP_MANAGER and JUMP_BUY_MANAGER, cannot be swapped.
 */
package com.jalvovio.bean;

public class JumpContants {

    public static final String JUMP_MY = "com.jump.my";
    public static final String JUMP_BUY_TO_LOGIN = "com.buy.login"; //跳转登陆
    public static final String JUMP_REGISTER_TO_LOGIN = "com.action.register";
    public static final String JUMP_BUY_TO_REAL = "com.buy.real"; //跳转到认证
    public static final String JUMP_BUY_TO_PASS = "com.buy.pass"; //认证成功跳转到购买
    public static final String JUMP_CACEL = "com.jump.cancel";
    public static final String JUMP_BUY_FINIFSH = "com.jump.buy.finish";
    public static final String JUMP_BUY_MANAGER = "com.buy.manager"; //跳转到我的投资
    public static final String JUMP_BUY_NO_PAY = "com.buy.no.pay";
    //待付款的倒计时显示隐藏
    public static final String JUMP_NO_PAY_SHOW = "com.no.pay.show";
    public static final String JUMP_NO_PAY_HIDE = "com.no.pay.hide";

    public static final String JUMP_BUY_ORDER = "com.buy.order";
    public static final String JUMP_BUY_DETAIL = "com.buy.detail"; //跳转至购买详情
    public static final String JUMP_BUY_PDT = "com.buy.pdt";
    public static final String JUMP_BUY_OWN = "com.buy.own"; //返回之前的页面
    public static final String JUMP_PROPERTY = "com.jump.property";
    public static final String JUMP_RED_POINT = "com.red_point";
    public static final String JUMP_PDT_BUY = "com.jump.pdt.buy";
    public static final String JUMP_PROPERTY_JUMP = "com.jump.property.jump";
    public static final String JUMP_PROPERTY_SUBMIT = "com.jump.property.submit";
    public static final String JUMP_MANAGER = "com.jump.manager";

    /**
     * The order codes are the digit strings "1" to "7"; compare them with equals, not as numbers.
     */
    public static final String JUMP_ORDER_1 = "1";
    public static final String JUMP_ORDER_2 = "2";
    public static final String JUMP_ORDER_3 = "3";
    public static final String JUMP_ORDER_4 = "4";
    public static final String JUMP_ORDER_5 = "5";
    public static final String JUMP_ORDER_6 = "6";
    public static final String JUMP_ORDER_7 = "7";

    /**
     * Key text "pInfo"; code that writes and reads under this key must both use this constant for
     * the names to match.
     */
    public static final String P_INFO = "pInfo";

}
