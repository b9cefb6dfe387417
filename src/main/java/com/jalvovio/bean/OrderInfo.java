/*
 * Carries the parameters of one payment request, all fixed in the constructor with no setters.
 * Money values such as amount and couponAmount are strings in fen, so "1000" stands for 10 yuan.
 */
package com.jalvovio.bean;

/**
 * 订单支付信息：金额（分）、标题、类型（1 充值 / 2 支付）、渠道（bal 零钱包 / lianlian 快捷）、订单号、券、银行卡号
 */
public class OrderInfo {
	private int uId;
	private String amount;
	private String subject;
	private String code;
	private String channel;
	private String orderId;
	private String couponAmount;
	private String couponType;
	private String couponCode;
	private String couponSelected;
	private String cardNum;

	/**
	 * Ten of the eleven parameters are Strings, so swapped arguments still compile; pass them in
	 * exactly the field order, starting with the int uId.
	 */
	public OrderInfo(int uId, String amount, String subject, String code, String channel, String orderId,
			String couponAmount, String couponType, String couponCode, String couponSelected, String cardNum) {
		this.uId = uId;
		this.amount = amount;
		this.subject = subject;
		this.code = code;
		this.channel = channel;
		this.orderId = orderId;
		this.couponAmount = couponAmount;
		this.couponType = couponType;
		this.couponCode = couponCode;
		this.couponSelected = couponSelected;
		this.cardNum = cardNum;
	}

	public int getuId() {
		return uId;
	}

	public String getAmount() {
		return amount;
	}

	public String getSubject() {
		return subject;
	}

	public String getCode() {
		return code;
	}

	public String getChannel() {
		return channel;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getCouponAmount() {
		return couponAmount;
	}

	public String getCouponType() {
		return couponType;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public String getCouponSelected() {
		return couponSelected;
	}

	public String getCardNum() {
		return cardNum;
	}
}
