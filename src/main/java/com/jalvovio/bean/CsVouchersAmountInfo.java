/*
 * Describes one usable voucher with its amount in fen as a string; c_code is the voucher number
 * and is separate from the status code.
 */
package com.jalvovio.bean;

/**
 * 可用券：金额（分）、类型（0 无，1 加油包，2 红包）、券编号、状态码
 */
public class CsVouchersAmountInfo {
	private String amount;
	private String type;
	private String c_code;
	private String code;

	public String getAmount() {
		return amount;
	}

	public String getType() {
		return type;
	}

	public String getC_code() {
		return c_code;
	}

	public String getCode() {
		return code;
	}
}
