/*
 * Maps each payment result code string to the Chinese message shown for it; the constructor stores
 * both in public final fields.
 */
package com.zenbevio.secure.e;

public enum PayResultCode {

	SUCCESS("000000", "交易成功"), 
	SUCCESS_API("0000", "交易成功"), 
	CODE_PAY_SIGN_INVALID("600103", "商户请求签名错误"), 
	NETWORK_CONN_TIMEOUT("999997","网络连接超时，请检查网络设置！"),
	NETWORK_ERROR("999996","连接服务时发生未知错误，请稍后重试！"),
	RET_DATA_FORMATE_ERROR("999995","返回数据格式错误"), 
	NOT_SUPPORT_BANKCARD("601503", "该银行卡暂不支持"), 
	PAY_TIMEOUT("999998","支付超时"),
	KEY_INVALIDE("444444", "密钥非法"),
	TRADER_APP_ID_ILLEGAL("600114", "商户APP应用标识[app_id]未报备"),
	SIGN_CARD_UNSUPPORT("601804", "暂不支持该银行卡");
	
	/**
	 * Codes are plain strings, so matching one against a response code needs equals, not ==.
	 */
	public final String code;
	public final String message;
	
	PayResultCode(String code, String message) {
		this.code = code;
		this.message = message;
	}
}
